/*
 * Reads the start page and the originating feature from the intent, then builds an
 * ImagePagerAdapter over the shared mediaStore. Each toolbar and share button gets a lambda that
 * reads viewPager.getCurrentItem() when clicked, so it always uses the page on screen. The forWhat
 * extra chooses which subfolder the info dialog appends to the path text. updatePageIndicator is
 * static and takes the activity explicitly, so code outside this class can refresh the "current /
 * total" labels for a page index.
 */
package com.bramerel.crop.compressor.picture.resizer.editing.activity;

import android.view.ViewGroup;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bramerel.crop.compressor.picture.resizer.editing.BaseActivity;
import com.bramerel.crop.compressor.picture.resizer.editing.R;
import app.adapter.ImagePagerAdapter;
import app.resize.crop.ViewPagerListener;
import app.utils.ImageUtils;

import java.text.MessageFormat;
import java.util.Objects;

/**
 * Full-screen pager over mediaStore.viewerFiles with a page indicator, a size/path info dialog and share
 * buttons. Every action uses the file at the pager's current item.
 */
public class ViewImageActivity extends BaseActivity {
    public ViewPager viewPager;
    public ConstraintLayout indicatorLayout;
    public int position;
    public ImageView backButton;
    public ImageView infoButton;

    public TextView totalPageText;
    public TextView currentPageText;
    public String forWhat;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#ffffff"));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_view_image);

        // When "pos" is missing, -1 comes back, and the check below turns it into the first page.
        position = getIntent().getIntExtra("pos", -1);
        forWhat = getIntent().getStringExtra("forWhat");
        getIntent().getBooleanExtra("direct", false);
        backButton = findViewById(R.id.iv_back);
        infoButton = findViewById(R.id.iv_info);
        viewPager = findViewById(R.id.viewpager);
        currentPageText = findViewById(R.id.tv_current_page);
        totalPageText = findViewById(R.id.tv_total_page);

        // mediaStore and activity are inherited from BaseActivity. The adapter and every click
        // handler read the same viewerFiles array.
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, mediaStore);
        viewPager.setAdapter(adapter);

        if (position == -1) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(position);
        }

        // The first total is written without padding: 5 files show "5" here, but "05" once
        // updatePageIndicator runs.
        if (mediaStore.viewerFiles.length > 0) {
            totalPageText.setText(String.valueOf(mediaStore.viewerFiles.length));
        } else {
            totalPageText.setText("");
        }
        viewPager.setOnPageChangeListener(new ViewPagerListener(this));

        backButton.setOnClickListener(v -> finish());

        infoButton.setOnClickListener(v -> {
            // The dialog is rebuilt on every tap, so its size and path always match the current
            // page.
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_info);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The dialog is 50 px narrower than the screen.
            Objects.requireNonNull(dialog.getWindow()).setLayout(displayMetrics.widthPixels - 50, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Hides the multi-size block of the shared dialog layout and shows only the single
            // size line.
            dialog.findViewById(R.id.cl_sizes).setVisibility(View.GONE);
            dialog.findViewById(R.id.tv_info_size).setVisibility(View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.tv_info_title)).setText("Photo Size");
            // Only the file on the current page is measured; the helper gives the size in MB, and
            // the text rounds it for display.
            final double fileSizeMb = ImageUtils.getFileSizeMb(mediaStore.viewerFiles[viewPager.getCurrentItem()]);
            ((TextView) dialog.findViewById(R.id.tv_info_size)).setText(MessageFormat.format("{0} MB", ImageUtils.roundToHundredths(fileSizeMb)));
            // The folder text is appended to whatever tv_path already holds from the layout.
            // resize, crop and compress add a subfolder plus the file name, pdf adds only the
            // folder name, and any other value leaves the text unchanged.
            if (forWhat.equals("resize")) {
                ((TextView) dialog.findViewById(R.id.tv_path)).append("Resized/" + mediaStore.viewerFiles[viewPager.getCurrentItem()].getName());
            }
            if (forWhat.equals("crop")) {
                ((TextView) dialog.findViewById(R.id.tv_path)).append("Cropped/" + mediaStore.viewerFiles[viewPager.getCurrentItem()].getName());
            }
            if (forWhat.equals("compress")) {
                ((TextView) dialog.findViewById(R.id.tv_path)).append("Compressed/" + mediaStore.viewerFiles[viewPager.getCurrentItem()].getName());
            }
            if (forWhat.equals("pdf")) {
                ((TextView) dialog.findViewById(R.id.tv_path)).append("PDFs");
            }
            // A TextView must be selected for marquee ellipsizing to scroll, which lets long paths
            // be read.
            dialog.findViewById(R.id.tv_path).setSelected(true);
            dialog.findViewById(R.id.tv_ok).setOnClickListener(view -> dialog.dismiss());
            dialog.findViewById(R.id.tv_cancel).setOnClickListener(view -> dialog.dismiss());
            dialog.show();
        });
        indicatorLayout = findViewById(R.id.ll_pager_indicator);
        // Slides the page indicator in with the bottom_up animation each time the screen opens.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bottom_up);
        indicatorLayout.startAnimation(animation);
        findViewById(R.id.iv_facebook_share).setOnClickListener(v -> {
            // If the target app is installed, the image goes straight to it; if not, the user is
            // sent to its store listing. The market: URI is tried first, with the web listing as
            // the fallback when nothing handles it.
            try {
                if (isAppInstalled("com.facebook.katana")) {
                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.setPackage("com.facebook.katana");
                    i.putExtra(Intent.EXTRA_STREAM, ImageUtils.shareUri(activity, mediaStore.viewerFiles[viewPager.getCurrentItem()]));
                    i.setType("image/*");
                    startActivity(Intent.createChooser(i, "Share Picture"));
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana")));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana")));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        findViewById(R.id.iv_instagram_share).setOnClickListener(v -> {

            if (isAppInstalled("com.instagram.android")) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("image/*");
                i.setPackage("com.instagram.android");
                i.putExtra(Intent.EXTRA_STREAM, ImageUtils.shareUri(activity, mediaStore.viewerFiles[viewPager.getCurrentItem()]));
                i.putExtra(Intent.EXTRA_TEXT, "Try This Awesome App To Compress and Resize images.\n\n https://play.google.com/store/apps/details?id=" + getPackageName());
                // Grants the receiving app read access to the content Uri; this is the only share
                // intent here that adds the flag.
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(i, "Share Picture"));

            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.instagram.android")));
                } catch (Exception e) {
                    e.printStackTrace();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android")));
                }
            }

        });
        findViewById(R.id.iv_email_share).setOnClickListener(v -> {
            // ACTION_SENDTO with a mailto: Uri limits the choices to email apps. Unlike the other
            // buttons, the attachment is a plain file Uri built by Uri.fromFile.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Photo Resizer");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Try This Awesome App To Compress and Resize images.\n\n https://play.google.com/store/apps/details?id=" + getPackageName());
            emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mediaStore.viewerFiles[viewPager.getCurrentItem()]));
            try {
                startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.iv_whatsup_share).setOnClickListener(v -> {
            // Unlike the other app-specific buttons, a missing app only shows a toast and does not
            // open the store.
            if (isAppInstalled("com.whatsapp")) {
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.setType("image/*");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, "Try This Awesome App To Compress and Resize images.\n\n https://play.google.com/store/apps/details?id=" + getPackageName());
                whatsappIntent.putExtra(Intent.EXTRA_STREAM
                        , ImageUtils.shareUri(activity, mediaStore.viewerFiles[viewPager.getCurrentItem()]));
                startActivity(Intent.createChooser(whatsappIntent, "Select"));
            } else {
                Toast.makeText(this, "Whatsapp have not been installed", Toast.LENGTH_LONG).show();
            }
        });
        findViewById(R.id.iv_share_image).setOnClickListener(v -> {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Photo Resizer");
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Try This Awesome App To Compress and Resize images.\n\n https://play.google.com/store/apps/details?id=" + getPackageName());
            Uri photoURI = ImageUtils.shareUri(activity, mediaStore.viewerFiles[viewPager.getCurrentItem()]);

            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
            startActivity(Intent.createChooser(shareIntent, "Share Image"));
        });
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception is the only "false" signal. The GET_META_DATA flag does not affect the result.
     */
    public final boolean isAppInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    // Shows page numbers below 10 with a leading zero.
    public static void updatePageIndicator(ViewImageActivity viewImageActivity, int position) {
        // position is zero-based, so position < 9 means page numbers 1–9 get a leading zero:
        // position 8 shows "09 / " and position 9 shows "10 / ".
        if (position < 9) {
            viewImageActivity.currentPageText.setText("0" + (position + 1) + " / ");
        } else {
            viewImageActivity.currentPageText.setText((position + 1) + " / ");
        }
        // The total is padded in the same way: 7 files show "07", while 12 files show "12".
        if (viewImageActivity.mediaStore.viewerFiles.length < 10) {
            viewImageActivity.totalPageText.setText("0" + viewImageActivity.mediaStore.viewerFiles.length);
        } else {
            viewImageActivity.totalPageText.setText(String.valueOf(viewImageActivity.mediaStore.viewerFiles.length));
        }
    }


}
