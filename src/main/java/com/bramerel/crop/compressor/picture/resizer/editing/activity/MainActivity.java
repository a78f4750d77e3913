/*
 * Serves as the home screen: it opens the resize, compress, PDF, crop or recent screens once
 * storage access is held, and handles the remove-ads purchase and the exit dialog. Each button
 * handler sets pendingIntent, and for three flows mediaStore.mode, then calls
 * requestStoragePermissions. That method either opens the intent at once or asks for permissions
 * with request code 547, and onRequestPermissionsResult then opens it after a full grant or falls
 * back to a toast or the app settings page. onCreate creates the billing processor; a purchase
 * starts from the remove-ad dialog, and onProductPurchased stores the IS_ADS_REMOVED flag and
 * switches the More button to Share. onResume clears the shared mode and output state each time
 * this screen comes back.
 */
package com.bramerel.crop.compressor.picture.resizer.editing.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import app.utils.AppConfig;
import app.utils.FileUtils;
import app.utils.LinkOpener;

import com.hsalf.smilerating.SmileRating;
import com.bramerel.crop.compressor.picture.resizer.editing.BaseActivity;
import com.bramerel.crop.compressor.picture.resizer.editing.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public class MainActivity extends BaseActivity implements BillingProcessor.IBillingHandler {

    public ImageView removeAdIcon, moreAppIcon;
    public ProgressDialog progressDialog;
    /**
     * Created and initialised in onCreate; purchase results reach it through onActivityResult.
     */
    public BillingProcessor billingProcessor;
    public String adsProductKey = "";
    public String licenseKey = "";
    /**
     * requestStoragePermissions fills this with the permissions still missing, and
     * onRequestPermissionsResult reads it again for the rationale check. A change between the two
     * calls alters which permissions are checked.
     */
    public List<String> permissions = new ArrayList<>();
    /**
     * Holds the screen to open once storage access is held. It must be set before
     * requestStoragePermissions, because both that method and onRequestPermissionsResult start it.
     */
    public Intent pendingIntent;
    public TextView moreText,appsText;

    /**
     * Requests only the storage permissions not yet granted; when both are held it creates the
     * output folders and opens pendingIntent at once.
     */
    public final void requestStoragePermissions() {
        permissions.clear();
        int writePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permissions.isEmpty()) {
            createOutputDirs();
            startActivity(pendingIntent);
        } else {
            // Request code 547 ties this request to the matching branch in
            // onRequestPermissionsResult; only the missing permissions are asked for.
            activity.requestPermissions(permissions.toArray(new String[0]), 547);
        }
    }

    /**
     * Tries the store app first; if no app handles that URI, ActivityNotFoundException sends the
     * user to the web store page instead.
     */
    public final void rateApp() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request code 32459, the code the purchase screen is launched with, is passed to the
        // billing processor.
        if (i == 32459) {
            if (billingProcessor != null && !billingProcessor.handleActivityResult(i, i2, intent)) {
                super.onActivityResult(i, i2, intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With ads removed, back behaves normally. Otherwise an exit dialog with a smiley rating
        // is shown instead of leaving.
        if (AppConfig.areAdsRemoved(activity)) {
            super.onBackPressed();
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_finish_alert);
        SmileRating smileRating = dialog.findViewById(R.id.smile_rating);
        TextView btnYes = dialog.findViewById(R.id.btn_yes);
        TextView btnNo = dialog.findViewById(R.id.btn_no);
        // No sends the user to the home screen with a cleared task, then ends the process with
        // System.exit(0).
        btnNo.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            System.exit(0);
            finish();
        });
        // Yes dismisses the dialog and hands off to LinkOpener; any exception it throws is
        // printed, and the dialog stays closed.
        btnYes.setOnClickListener(v -> {
            try {
                dialog.dismiss();
                LinkOpener.openNextLink(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        smileRating.setOnSmileySelectionListener((smiley, reselected) -> {
            // GOOD and GREAT open the store page through rateApp; the other three ratings only
            // show a toast.
            switch (smiley) {
                case SmileRating.GOOD:
                case SmileRating.GREAT:
                    rateApp();
                    break;
                case SmileRating.BAD:
                    Toast.makeText(MainActivity.this, "Thanks for review", Toast.LENGTH_SHORT).show();
                    break;
                case SmileRating.OKAY:
                    Toast.makeText(MainActivity.this, "Thanks for review", Toast.LENGTH_SHORT).show();
                    break;
                case SmileRating.TERRIBLE:
                    Toast.makeText(MainActivity.this, "Thanks for review", Toast.LENGTH_SHORT).show();
                    break;
            }
        });
        dialog.show();
    }

    public void onClickBack(View view) {
        onBackPressed();
    }

    /**
     * Sets mode and the "fromWhere" extra to the same value, "compress"; onClickPdf and
     * onClickResize follow the same pattern with their own value.
     */
    public void onClickCompress(View view) {
        mediaStore.mode = "compress";
        pendingIntent = new Intent(activity, ResizeActivity.class).putExtra("fromWhere", "compress");
        requestStoragePermissions();
    }

    public void onClickCrop(View view) {
        // Crop and recent leave mediaStore.mode as onResume last set it, which is empty.
        pendingIntent = new Intent(activity, CropActivity.class);
        requestStoragePermissions();
    }

    public void onClickMoreApps(View view) {
        // Branches on the label text set in onCreate or onProductPurchased: "More" opens
        // HomePageActivity, "Share" opens a share chooser, and any other text does nothing.
        if (moreText.getText().toString().equals("More"))
            startActivity(new Intent(activity, HomePageActivity.class));

        if (moreText.getText().toString().equals("Share")) {
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            share.putExtra(Intent.EXTRA_TEXT, "Download this amazing " + getResources().getString(R.string.app_name) + " app from play store"
                    + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
            startActivity(Intent.createChooser(share, "Choose one"));

        }
    }

    public void onClickPdf(View view) {
        mediaStore.mode = "generate_pdf";
        pendingIntent = new Intent(activity, ResizeActivity.class).putExtra("fromWhere", "generate_pdf");
        requestStoragePermissions();
    }

    public void onClickRecent(View view) {
        pendingIntent = new Intent(activity, RecentFolderActivity.class);
        requestStoragePermissions();
    }

    public void onClickResize(View view) {
        mediaStore.mode = "resize";
        pendingIntent = new Intent(activity, ResizeActivity.class).putExtra("fromWhere", "resize");
        requestStoragePermissions();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_main);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen height and width are kept for other screens to read.
        mediaStore.screenHeight = displayMetrics.heightPixels;
        mediaStore.screenWidth = displayMetrics.widthPixels;
        removeAdIcon = findViewById(R.id.iv_remove_ad);
        moreAppIcon = findViewById(R.id.iv_more_app);
        moreText = findViewById(R.id.tv_more);
        appsText = findViewById(R.id.tv_apps);
        // Both keys come from string resources; only the license key is passed to
        // BillingProcessor, and the product key is used later when purchasing.
        adsProductKey = getString(R.string.ads_product_key);
        licenseKey = getString(R.string.licenseKey);
        billingProcessor = new BillingProcessor(activity, licenseKey, this);
        billingProcessor.initialize();
        if (AppConfig.areAdsRemoved(getApplicationContext())) {
            removeAdIcon.setVisibility(View.VISIBLE);
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
            shake.setRepeatCount(0);
            removeAdIcon.startAnimation(shake);
        } else {
            removeAdIcon.setVisibility(View.GONE);
        }
        // Asks for confirmation only when billingProcessor exists. Otherwise the click closes any
        // open progress dialog and shows an error alert.
        removeAdIcon.setOnClickListener(v -> {
            if (billingProcessor != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.app_name)
                        .setMessage(getString(R.string.remove_ad_msg))
                        .setPositiveButton("Yes", (dialogInterface, which) -> {
                            progressDialog = ProgressDialog.show(activity, "Please wait", "", true);
                            BillingProcessor billingProcessor1 = billingProcessor;
                            Activity activity = this.activity;
                            String str = adsProductKey;
                            // The purchase is skipped when the processor is not initialised or the
                            // product key is empty, and then the dialog just closes.
                            if (billingProcessor1.isInitialized() && !TextUtils.isEmpty(str) && !TextUtils.isEmpty("inapp")) {
                                // Opens the store's purchase screen with request code 32459; the
                                // result comes back through onActivityResult.
                                billingProcessor1.purchase(activity, str);
                            }
                            // Dismissed right after the call returns, because purchase only opens
                            // the store screen; the outcome arrives later through the billing
                            // callbacks.
                            progressDialog.dismiss();
                        })
                        .setNegativeButton("No", (dialogInterface, which) -> {
                            dialogInterface.cancel();
                            if (progressDialog != null) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
            } else {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                AppConfig.showAlertDialog(activity, getString(R.string.app_name), getString(R.string.something_went_wrong));
            }
        });
        // When areAdsRemoved reports false, the back icon is hidden and the More button becomes
        // Share, which switches onClickMoreApps to its share branch.
        if (!AppConfig.areAdsRemoved(activity)) {
            findViewById(R.id.iv_back).setVisibility(View.GONE);
            moreAppIcon.setImageResource(R.drawable.ic_share_home);
            moreText.setText("Share");
            appsText.setText("App");
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 547) {
            List<Boolean> isAllPermissionGrant = new ArrayList<>();
            for (int grantResult : grantResults) {
                isAllPermissionGrant.add(grantResult == PackageManager.PERMISSION_GRANTED);
            }
            // Proceeds only if every requested permission was granted; an empty result array, as
            // on a cancelled request, counts as not granted.
            if (grantResults.length > 0 && !isAllPermissionGrant.contains(false)) {
                startActivity(pendingIntent);
                createOutputDirs();
                return;
            }
            // Rationale is checked only for the permissions asked for in
            // requestStoragePermissions, and only on API 23 or later. Below that level isRationale
            // stays empty and the settings dialog is shown.
            List<Boolean> isRationale = new ArrayList<>();
            for (int i = 0; i < this.permissions.size(); i++) {
                if (Build.VERSION.SDK_INT >= 23) {
                    isRationale.add(shouldShowRequestPermissionRationale(this.permissions.get(i)));
                }
            }
            // A true rationale means the user can still be asked, so only a toast is shown. When
            // none is true, as after the user chose not to be asked again, the dialog offers the
            // app's settings page.
            if (isRationale.contains(true)) {
                Toast.makeText(getApplicationContext(), R.string.deny_permission, Toast.LENGTH_LONG).show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Permissions Required")
                        .setMessage("Please allow permission for storage.")
                        .setPositiveButton("OK", (dialogInterface, which) -> {
                            // Opens this app's details page in system settings in a new task that
                            // is kept out of history and the recents list.
                            Intent settingsIntent = new Intent();
                            settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            settingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            settingsIntent.setData(Uri.parse("package:" + getPackageName()));
                            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(settingsIntent);
                        })
                        .setNegativeButton("CANCEL", (dialogInterface, which) -> dialogInterface.dismiss())
                        .create()
                        .show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning here resets the shared mode, output paths and viewer files so the next flow starts
        // clean.
        mediaStore.mode = "";
        mediaStore.outputPaths = new ArrayList<>();
        mediaStore.viewerFiles = new File[0];
    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Closes any progress dialog still showing, stores IS_ADS_REMOVED as true, and applies the
        // same back-icon and Share changes as the last branch of onCreate before confirming with
        // an alert.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        FileUtils.setBoolean(this, "IS_ADS_REMOVED", true);
        removeAdIcon.setVisibility(View.GONE);
        findViewById(R.id.iv_back).setVisibility(View.GONE);
        moreAppIcon.setImageResource(R.drawable.ic_share_home);
        moreText.setText("Share");
        appsText.setText("App");
        AppConfig.showAlertDialog(activity, getString(R.string.app_name), getString(R.string.remove_ads_msg));
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }


}
