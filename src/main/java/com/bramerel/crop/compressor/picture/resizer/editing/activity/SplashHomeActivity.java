/*
 * Shows a full-screen splash that downloads a catalogue of promoted apps, lays them out in a
 * three-column grid, caches their full-size promo images, and then sends the user to MainActivity
 * with a full-screen ad on top. Control runs from onCreate to FetchAppsTask, which reads the
 * network response in the background, and then to AdDataLoadTask, which parses the JSON into
 * AppConfig's static lists and this activity's lists. If storage permissions are granted,
 * ThumbnailCacheTask then saves images as files; if they are denied, FullAdImageTask keeps them as
 * Base64 in preferences. Offline, the last saved catalogue under "Ad_data" is parsed instead, and
 * the same permission branch runs. The work is shared through AppConfig statics and FileUtils
 * keys, so promoItems and al_full_ad_items must be filled before either image task starts.
 */
package com.bramerel.crop.compressor.picture.resizer.editing.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.hsalf.smilerating.SmileRating;
import com.bramerel.crop.compressor.picture.resizer.editing.BaseActivity;
import com.bramerel.crop.compressor.picture.resizer.editing.R;
import app.adapter.AdAdapter;
import app.state.AdItem;
import app.state.Album;
import app.state.AppLink;
import app.resize.crop.ExitDialogClickListener;
import app.resize.crop.RatingListener;
import app.state.ListHolder;
import com.bramerel.crop.compressor.picture.resizer.editing.network.UrlFetcher;
import com.bramerel.crop.compressor.picture.resizer.editing.receiver.AdAlarmReceiver;
import app.utils.AppConfig;
import app.utils.FileUtils;
import app.utils.LinkOpener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashHomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Alias for the activity, used as the context for Glide, adapters and intents, including
     * inside background task bodies.
     */
    public Context ctx = this;
    /**
     * Request code for the storage permission request; onRequestPermissionsResult ignores results
     * carrying any other code.
     */
    public int permission_req = 23;
    public RecyclerView rv_load_ads;
    public LinearLayout ll_adview, ll_ad_data, ll_no_connection;
    public ImageView iv_half_image, iv_full_image;
    public TextView tv_retry;
    public Button btn_next;

    /**
     * Feeds the grid adapter; AdDataLoadTask adds the same AdItem objects here and to
     * al_full_ad_items.
     */
    public ArrayList<AdItem> al_ad_items = new ArrayList<>();
    /**
     * Source list for ThumbnailCacheTask; the offline path in onCreate fills only this list, not
     * al_ad_items.
     */
    public ArrayList<AdItem> al_full_ad_items = new ArrayList<>();
    /**
     * Rebuilt on every hasStoragePermissions call, so that call must come right before its
     * contents are passed to requestPermissions.
     */
    public List<String> mMissingPermissions = new ArrayList<>();

    public Handler splashStop;
    public Runnable splashStopRunnable;
    /**
     * Last directory listing made by loadSplashAdImages, sorted oldest first.
     */
    public File[] cachedImages;

    /**
     * Limits the denial toast to one showing per activity instance, even if the permission request
     * is denied several times.
     */
    public boolean isToastShown = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_retry_start: {
                // Retry repeats the same fetch chain as onCreate; without a network it only shows
                // the offline views again and does not replay the cached catalogue.
                if (UrlFetcher.isNetworkAvailable(ctx)) {
                    showLoadingMessage("Please wait...");
                    new FetchAppsTask().execute();
                } else {
                    showNoConnectionViews();
                }
            }
            break;
            default:
                //do nothing
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature must be requested before setContentView, because the platform refuses
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash_home);

        FirebaseAnalytics.getInstance(this);

        rv_load_ads = findViewById(R.id.rv_load_ads);
        ll_ad_data = findViewById(R.id.ll_ad_data);
        ll_adview = findViewById(R.id.ll_adview);
        ll_no_connection = findViewById(R.id.ll_no_connection);
        iv_half_image = findViewById(R.id.iv_half_logo);
        iv_full_image = findViewById(R.id.iv_full_image);
        tv_retry = findViewById(R.id.tv_retry_start);
        btn_next = findViewById(R.id.start);
        // Three columns for the promoted-app grid filled by AdAdapter.
        GridLayoutManager layoutManager = new GridLayoutManager(ctx, 3);
        rv_load_ads.setLayoutManager(layoutManager);

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = null;
                int index = 0;
                try {
                    // If the stored value can't be read, index stays 0 and the rotation starts
                    // from the first ad.
                    index = FileUtils.getInt(getApplicationContext(), "ad_index");
                } catch (Exception ignored) {

                }

                // Restart the rotation once the index has passed every cached full-screen ad
                if (index >= AppConfig.fullAdFiles.size() && index >= AppConfig.fullAdItems.size()) {
                    // The index wraps only when it is past both counts. For example, with 3 cached
                    // files and 5 Base64 items, index 4 is kept because it is below 5.
                    FileUtils.putInt(getApplicationContext(), "ad_index", 0);
                    index = 0;
                }
                Log.e("index", "index" + index);
                // The ad shown now uses the current index, and index + 1 is stored for the next
                // tap. For example, a stored 2 shows ad 2 and stores 3.
                AppConfig.fullAdIndex = index;


                index = index + 1;

                FileUtils.putInt(getApplicationContext(), "ad_index", index);

                System.gc();
                Runtime.getRuntime().gc();
                // MainActivity is started first and the ad activity right after it, so the ad sits
                // above MainActivity and closing it leaves the user there.
                intent = new Intent(ctx, MainActivity.class);
                startActivity(intent);
                // The ad screen opens only when there is something to show, either cached image
                // files or Base64 items held in memory.
                if (AppConfig.fullAdFiles.size() > 0) {
                    startActivity(new Intent(ctx, FullScreenAdActivity.class));
                } else if (AppConfig.fullAdItems.size() > 0) {
                    startActivity(new Intent(ctx, FullScreenAdActivity.class));
                }
            }
        });

        tv_retry.setOnClickListener(this);

        if (UrlFetcher.isNetworkAvailable(ctx)) {
            showLoadingMessage("Please wait...");
            new FetchAppsTask().execute();
        } else {
            showNoConnectionViews();

            // Offline fallback: replays the last successful response that AdDataLoadTask saved
            // under "Ad_data". An empty value means nothing was ever saved.
            if (!FileUtils.getString(ctx, "Ad_data").equals("")) {
                String myJson = FileUtils.getString(ctx, "Ad_data");

                al_full_ad_items.clear();
                // Both lists are cleared before parsing so that a replay doesn't duplicate entries
                // already present.
                AppConfig.promoItems.clear();

                try {
                    JSONObject jsonMainObject = new JSONObject(myJson);
                    JSONArray jsonArrayData = jsonMainObject.getJSONArray("data");

                    for (int i = 0; i < jsonArrayData.length(); i++) {
                        JSONObject jsonObject = jsonArrayData.getJSONObject(i);

                        // Skips the catalogue entry for the running app so that it never promotes
                        // itself.
                        if (!getApplicationContext().getPackageName().equals(jsonObject.getString("package_name"))) {
                            AdItem adItem = new AdItem();
                            adItem.appLink = jsonObject.getString("app_link");
                            adItem.thumbImage = jsonObject.getString("thumb_image");
                            adItem.fullThumbImage = jsonObject.getString("full_thumb_image");
                            adItem.packageName = jsonObject.getString("package_name");
                            adItem.name = jsonObject.getString("name");

                            al_full_ad_items.add(adItem);
                            AppConfig.promoItems.add(adItem);
                        }
                    }

                    // Only promo items are rebuilt on this path; albums, links and fullAdPackages
                    // keep whatever they already held.
                    if (hasStoragePermissions()) {
                        new ThumbnailCacheTask().execute("");
                    } else {
                        // The result arrives in onRequestPermissionsResult, which starts one of
                        // the two image tasks.
                        requestPermissions(mMissingPermissions.toArray(new String[0]), permission_req);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Removing the pending runnable stops it from running against a destroyed activity.
            if (splashStop != null) {
                splashStop.removeCallbacks(splashStopRunnable);
                splashStopRunnable = null;
                splashStop = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens an exit dialog instead of leaving. Returning true consumes the key, so the
        // default finish doesn't happen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            final Dialog exitDialog = new Dialog(SplashHomeActivity.this);
            exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the layout's own shape show without the default
            // dialog frame.
            Objects.requireNonNull(exitDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            exitDialog.setContentView(R.layout.dialog_finish_alert);

            SmileRating smileRating = exitDialog.findViewById(R.id.smile_rating);
            TextView tv_yes = exitDialog.findViewById(R.id.btn_yes);
            TextView tv_no = exitDialog.findViewById(R.id.btn_no);
            tv_no.setOnClickListener(new ExitDialogClickListener(this, exitDialog));
            tv_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        exitDialog.dismiss();
                        // The dialog is dismissed before the link opens, so it isn't left showing
                        // over the next screen.
                        LinkOpener.openNextLink(SplashHomeActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            smileRating.setOnSmileySelectionListener(new RatingListener(this));
            exitDialog.show();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * storage permission granted Or denied
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permission_req) {
            // Only the first result is checked. It belongs to the first entry of
            // mMissingPermissions, which is WRITE whenever both permissions were missing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new ThumbnailCacheTask().execute("");
            } else {
                // On denial the images are still downloaded, but kept as Base64 in preferences
                // instead of files on external storage.
                new FullAdImageTask().execute("");
                if (!isToastShown) {
                    isToastShown = true;
                    // The toast appears only on API 23 and above, and both rationale branches show
                    // the same message.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            Toast.makeText(getApplicationContext(),R.string.deny_permission, Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(getApplicationContext(),R.string.deny_permission, Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns true only when both write and read storage are granted, and records each missing
     * permission for the request.
     */
    public final boolean hasStoragePermissions() {
        boolean isGranted = true;
        mMissingPermissions.clear();
        int permissionResult = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionResult1 = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permissionResult != PackageManager.PERMISSION_GRANTED) {
            mMissingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionResult1 != PackageManager.PERMISSION_GRANTED) {
            mMissingPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!mMissingPermissions.isEmpty()) {
            isGranted = false;
        }
        return isGranted;
    }

    private class FetchAppsTask extends AsyncTask<String, Void, Void> {
        /**
         * Starts empty, so a failed fetch leaves "", which onPostExecute treats as no connection.
         */
        public String response = "";

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(String... params) {
            try {
                String urlCall = "http://apps.example/artwork_apps/api/AdvertiseNewApplications/17/" + getPackageName();
                // Spaces are encoded as %20 so that the URL string can be parsed.
                URL url = new URL(urlCall.replaceAll(" ", "%20"));
                response = UrlFetcher.getResponse(url);
            } catch (Exception e) {
                Log.e(simpleName, "doInBackground: dismiss 1 " );
                e.printStackTrace();
                // After a failure the response is still empty, so onPostExecute also shows the
                // no-connection views.
                dismissLoading();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (!response.equals("")) {
                try {
                    // Parsing runs in a second task so that the JSON work stays off the UI thread.
                    new AdDataLoadTask(response).execute();
                } catch (Exception e) {
                    Log.e(simpleName, "doInBackground: dismiss 2 " );
                    e.printStackTrace();
                    dismissLoading();
                }
            } else {
                Log.e(simpleName, "doInBackground: dismiss 3" );
                dismissLoading();
                showNoConnectionViews();
            }
        }
    }

    /**
     * Posts to the UI thread, so it can be called from doInBackground.
     */
    public final void hideAdViews() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iv_half_image.setVisibility(View.GONE);
                // INVISIBLE keeps the ad area's space in the layout, while the other views are
                // GONE and take up no space.
                ll_adview.setVisibility(View.INVISIBLE);
                ll_ad_data.setVisibility(View.GONE);
                ll_no_connection.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Tries the store app's URI scheme first and falls back to the web page when no activity
     * handles it.
     */
    public final void openMarket() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Offline layout: shows the logo and the retry area, and hides the grid data and the full
     * image.
     */
    public final void showNoConnectionViews() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iv_half_image.setVisibility(View.VISIBLE);
                iv_full_image.setVisibility(View.GONE);
                ll_adview.setVisibility(View.VISIBLE);
                ll_ad_data.setVisibility(View.GONE);
                ll_no_connection.setVisibility(View.VISIBLE);
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    private class ThumbnailCacheTask extends AsyncTask<String, Void, Void> {
        /**
         * Parallel lists: index i of bitmaps and index i of fileNames describe the same ad.
         */
        public ArrayList<Bitmap> bitmaps = new ArrayList<>();
        public ArrayList<String> fileNames = new ArrayList<>();

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoadingMessage("Please wait...");
            // Emptied because this path keeps full images as files, not as Base64 items.
            AppConfig.fullAdItems.clear();
        }

        public Void doInBackground(String... params) {
            try {

                // The first listing records the files already on disk, so fullAdFileNames can skip
                // ads that are already cached.
                loadSplashAdImages("SplashAdFull");
                Bitmap bitmap;
                bitmaps.clear();

                for (int i = 0; i < al_full_ad_items.size(); i++) {
                    if (al_full_ad_items.get(i).fullThumbImage != null && !al_full_ad_items.get(i).fullThumbImage.equalsIgnoreCase("")) {
                        // Saved names replace dots with underscores, so package com.a.b is looked
                        // up as com_a_b.
                        if (!AppConfig.fullAdFileNames.contains(al_full_ad_items.get(i).packageName.replace(".", "_"))) {
                            // Glide's get() blocks until the image is decoded at 300x300. That is
                            // allowed here only because doInBackground runs off the UI thread.
                            bitmap = Glide.with(ctx)
                                    .load(al_full_ad_items.get(i).fullThumbImage)
                                    .asBitmap().into(300, 300).get();
                            bitmaps.add(bitmap);
                            fileNames.add(al_full_ad_items.get(i).packageName);
                        }
                    } else {
                        // An item without a full image has its old cached file deleted, which
                        // takes it out of the rotation.
                        String filename = al_full_ad_items.get(i).packageName.replace(".", "_") + ".jpg";
                        File directory = new File(android.os.Environment.getExternalStorageDirectory() + "/.AppsImages/SplashAdFull");
                        if (directory.exists()) {
                            File file = new File(directory, filename);
                            file.delete();
                        }

                    }
                }
                if (bitmaps.size() > 0) {
                    for (int i = 0; i < bitmaps.size(); i++) {
                        // Saving happens only after every download has finished, so a failed
                        // download throws before any new file is written.
                        saveBitmap(bitmaps.get(i), i, "Full_thumb", fileNames);
                    }
                }
                // Listing again picks up the newly saved files.
                loadSplashAdImages("SplashAdFull");

            } catch (Exception e) {
                Log.e(simpleName, "doInBackground: dismiss 8 " );
                e.printStackTrace();
                dismissLoading();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            Log.e(simpleName, "doInBackground: dismiss 9 " );
            super.onPostExecute(result);
            // The loading message is dismissed whether or not the background work succeeded.
            dismissLoading();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class FullAdImageTask extends AsyncTask<String, Void, Void> {
        public ArrayList<Bitmap> bitmaps;
        public ArrayList<Integer> al_ids;

        public FullAdImageTask() {
            bitmaps = new ArrayList<>();
            al_ids = new ArrayList<>();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoadingMessage("Please wait...");
            AppConfig.fullAdItems.clear();
        }

        public Void doInBackground(String... params) {
            try {
                // al_ids records each downloaded item's position in promoItems. For example, if
                // items 0 and 2 have images, al_ids is [0, 2] and bitmaps[1] belongs to
                // promoItems[2].
                for (int i = 0; i < AppConfig.promoItems.size(); i++) {
                    if (AppConfig.promoItems.get(i).fullThumbImage != null && !AppConfig.promoItems.get(i).fullThumbImage.equalsIgnoreCase("")) {
                        Bitmap bitmap = Glide.with(ctx).load(AppConfig.promoItems.get(i).fullThumbImage).asBitmap().into(300, 300).get();
                        bitmaps.add(bitmap);
                        al_ids.add(i);
                    }
                }

                for (int i = 0; i < al_ids.size(); i++) {
                    AdItem adItem = AppConfig.promoItems.get(al_ids.get(i));
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // JPEG at quality 100, then Base64 with DEFAULT flags, which inserts line
                    // breaks into the encoded text.
                    bitmaps.get(i).compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] imageBytes = baos.toByteArray();
                    String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                    // The AdItem is changed in place, so the matching promoItems entry carries the
                    // image too.
                    adItem.setBase64Image(encodedImage);
                    AppConfig.fullAdItems.add(adItem);
                }
                // The full list is saved with each run, replacing the previous value under the
                // key.
                String prefsString = new Gson().toJson(AppConfig.fullAdItems);
                FileUtils.putString(getApplicationContext(), "full_ad_img", prefsString);

            } catch (Exception e) {
                Log.e(simpleName, "doInBackground: dismiss 10 " );
                e.printStackTrace();
                dismissLoading();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            Log.e(simpleName, "doInBackground: dismiss 11 " );
            super.onPostExecute(result);
            dismissLoading();
        }
    }

    private class AdDataLoadTask extends AsyncTask<String, Void, Void> {
        /**
         * Raw response body. It is parsed twice: once in doInBackground to fill the lists, and
         * once in onPostExecute to update the UI.
         */
        public String myJson;

        public AdDataLoadTask(String myJson) {
            this.myJson = myJson;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Log.e("LoadAdData", "onPreExecute");
            // Cleared on the UI thread before doInBackground fills them, so the grid never shows a
            // stale mix of old and new entries.
            al_ad_items.clear();
            al_full_ad_items.clear();
        }

        public Void doInBackground(String... params) {
            try {

                JSONObject jsonMainObject = new JSONObject(myJson);
                String status = jsonMainObject.getString("status");
                // Only status "1" is accepted; any other value hides the ad views.
                if (status.equals("1")) {
                    AppConfig.promoItems.clear();
                    AppConfig.homeAlbums.clear();
                    AppConfig.appCenterAlbums.clear();
                    AppConfig.fullAdPackages.clear();
                    // Saved only after the status check, so the offline replay always sees a
                    // successful response.
                    FileUtils.putString(ctx, "Ad_data", myJson);
                    JSONArray jsonArrayData = jsonMainObject.getJSONArray("data");
                    for (int i = 0; i < jsonArrayData.length(); i++) {
                        JSONObject jsonObject = jsonArrayData.getJSONObject(i);

                        if (!getApplicationContext().getPackageName().equals(jsonObject.getString("package_name"))) {
                            AdItem adItem = new AdItem();
                            adItem.appLink = jsonObject.getString("app_link");
                            adItem.thumbImage = jsonObject.getString("thumb_image");
                            adItem.fullThumbImage = jsonObject.getString("full_thumb_image");
                            adItem.packageName = jsonObject.getString("package_name");
                            adItem.name = jsonObject.getString("name");

                            al_ad_items.add(adItem);
                            al_full_ad_items.add(adItem);
                            AppConfig.promoItems.add(adItem);

                            // fullAdPackages lists only the packages that have a non-empty full
                            // image.
                            if (jsonObject.getString("full_thumb_image") != null && !jsonObject.getString("full_thumb_image").equalsIgnoreCase("")) {
                                AppConfig.fullAdPackages.add(jsonObject.getString("package_name"));
                            }
                        }
                    }

                    // getJSONArray throws if the key is missing. The catch then shows the
                    // no-connection views, even though promoItems has already been filled.
                    JSONArray ac = jsonMainObject.getJSONArray("app_center");

                    for (int i = 0; i < ac.length(); i++) {
                        JSONObject acOb = ac.getJSONObject(i);
                        Album album = new Album();
                        // Values read with getString and not kept still throw JSONException when
                        // the key is missing, so they act as checks that the key is present.
                        acOb.getString("id");
                        album.name = acOb.getString("name");
                        acOb.getString("is_active");
                        ArrayList<AppLink> links = new ArrayList<>();
                        JSONArray subca = acOb.getJSONArray("sub_category");

                        for (int j = 0; j < subca.length(); j++) {
                            JSONObject subCat = subca.getJSONObject(j);
                            AppLink appLink = new AppLink();
                            subCat.getString("id");
                            subCat.getString("app_id");
                            subCat.getString("position");
                            appLink.name = subCat.getString("name");
                            appLink.iconUrl = subCat.getString("icon");
                            appLink.stars = subCat.getString("star");
                            appLink.installRange = subCat.getString("installed_range");
                            appLink.url = subCat.getString("app_link");
                            appLink.bannerUrl = subCat.getString("banner_image");
                            links.add(appLink);
                        }
                        album.items = links;
                        AppConfig.appCenterAlbums.add(album);
                    }


                    // The home section has the same shape as app_center and fills homeAlbums the
                    // same way.
                    JSONArray hac = jsonMainObject.getJSONArray("home");

                    for (int i = 0; i < hac.length(); i++) {
                        JSONObject acOb = hac.getJSONObject(i);

                        Album album = new Album();
                        acOb.getString("id");
                        album.name = acOb.getString("name");
                        acOb.getString("is_active");

                        ArrayList<AppLink> links = new ArrayList<>();
                        JSONArray subca = acOb.getJSONArray("sub_category");

                        for (int j = 0; j < subca.length(); j++) {
                            JSONObject subCat = subca.getJSONObject(j);

                            AppLink appLink = new AppLink();
                            subCat.getString("id");
                            subCat.getString("app_id");
                            subCat.getString("position");
                            appLink.name = subCat.getString("name");
                            appLink.iconUrl = subCat.getString("icon");
                            appLink.stars = subCat.getString("star");
                            appLink.installRange = subCat.getString("installed_range");
                            appLink.url = subCat.getString("app_link");
                            appLink.bannerUrl = subCat.getString("banner_image");
                            links.add(appLink);
                        }
                        album.items = links;
                        AppConfig.homeAlbums.add(album);
                    }

                    // Only the first more_apps entry is read, and its banner comes from the key
                    // "banner" instead of "banner_image".
                    JSONArray m_apps = jsonMainObject.getJSONArray("more_apps");
                    if (m_apps.length() > 0) {
                        JSONObject acObj = m_apps.getJSONObject(0);
                        ArrayList<AppLink> moreApps = new ArrayList<>();
                        JSONArray subCts = acObj.getJSONArray("sub_category");
                        for (int j = 0; j < subCts.length(); j++) {

                            JSONObject acOb = subCts.getJSONObject(j);

                            AppLink appLink = new AppLink();
                            acOb.getString("id");
                            acOb.getString("app_id");
                            acOb.getString("position");
                            appLink.name = acOb.getString("name");
                            appLink.iconUrl = acOb.getString("icon");
                            appLink.stars = acOb.getString("star");
                            appLink.installRange = acOb.getString("installed_range");
                            appLink.url = acOb.getString("app_link");
                            appLink.bannerUrl = acOb.getString("banner");
                            moreApps.add(appLink);
                        }
                        // The links list is replaced only when more_apps has entries; otherwise
                        // the earlier list stays.
                        AppConfig.links.clear();
                        AppConfig.links.addAll(moreApps);
                    }
                    // native_add is required; if it is missing, the catch branch runs after every
                    // list above has already been filled.
                    JSONObject object = jsonMainObject.getJSONObject("native_add");
                    Log.e("===>>>native add-->", "---->> " + object);

                    object.getString("image");
                    object.getString("playstore_link");

                } else {
                    Log.e(simpleName, "doInBackground: dismiss 4 ");
                    dismissLoading();
                    hideAdViews();
                }
            } catch (Exception e) {
                Log.e(simpleName, "doInBackground: dismiss 5 " );
                dismissLoading();
                showNoConnectionViews();
                e.printStackTrace();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // Status is checked again here on the UI thread. For any status other than "1",
                // doInBackground has already hidden the views, so nothing happens here.
                JSONObject jsonMainObject = new JSONObject(myJson);
                String status = jsonMainObject.getString("status");
                if (status.equals("1")) {
                    if (al_ad_items.size() > 0) {
                        AdAdapter adAdapter = new AdAdapter(ctx, al_ad_items);
                        rv_load_ads.setAdapter(adAdapter);

                        // "is_open" defaults to "0", so this block runs on the first successful
                        // load and then not again while the flag stays "1".
                        if (FileUtils.getPreferences(getApplicationContext()).getString("is_open", "0").equalsIgnoreCase("0")) {
                            ListHolder listHolder = new ListHolder();
                            listHolder.items.addAll(AppConfig.promoItems);

                            String prefsString = new Gson().toJson(listHolder);
                            // Saves a snapshot of promoItems under "noti_list" and resets the
                            // "noti_count" and "m" counters to 0.
                            FileUtils.putString(getApplicationContext(), "noti_list", prefsString);
                            FileUtils.putString(getApplicationContext(), "is_open", "1");

                            FileUtils.putInt(getApplicationContext(), "noti_count", 0);
                            FileUtils.putInt(getApplicationContext(), "m", 0);

                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeZone(TimeZone.getDefault());
                            calendar.set(Calendar.HOUR_OF_DAY, 12);
                            calendar.set(Calendar.MINUTE, 30);

                            Intent intentAlarm = new Intent(getApplicationContext(), AdAlarmReceiver.class);
                            intentAlarm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // FLAG_CANCEL_CURRENT cancels any earlier pending broadcast with
                            // request code 0 before creating this one.
                            PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(),
                                    0, intentAlarm, PendingIntent.FLAG_CANCEL_CURRENT);

                            // Repeats every three days
                            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                            // 259,200,000 ms is 72 hours, so the first alarm fires 72 hours from
                            // now and then repeats at that interval. RTC_WAKEUP wakes the device
                            // for it.
                            am.setRepeating(AlarmManager.RTC_WAKEUP,
                                    System.currentTimeMillis() + 259200000L, 259200000L, pendingIntent);
                        }

                        iv_half_image.setVisibility(View.VISIBLE);
                        iv_full_image.setVisibility(View.GONE);
                        ll_adview.setVisibility(View.VISIBLE);
                        ll_ad_data.setVisibility(View.VISIBLE);
                        ll_no_connection.setVisibility(View.GONE);


                        // Same permission branch as the offline path: files when permission is
                        // granted, otherwise a request whose result picks the task.
                        if (hasStoragePermissions()) {
                            new ThumbnailCacheTask().execute("");
                        } else {
                            SplashHomeActivity.this.requestPermissions(mMissingPermissions.toArray(new String[mMissingPermissions.size()]), permission_req);
                        }
                    } else {
                        Log.e(simpleName, "doInBackground: dismiss 6 ");
                        dismissLoading();
                        // The list is empty when every entry was filtered out, for example when
                        // the only entry was this app, so the ad views are hidden.
                        hideAdViews();
                    }
                }

            } catch (Exception e) {
                Log.e(simpleName, "doInBackground: dismiss 7 " );
                dismissLoading();
                showNoConnectionViews();
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds fullAdFiles and fullAdFileNames from the cache folder. If the folder doesn't exist,
     * both lists are left empty.
     */
    public final void loadSplashAdImages(String fileName) {
        AppConfig.fullAdFiles.clear();
        AppConfig.fullAdFileNames.clear();
        File directory = new File(android.os.Environment.getExternalStorageDirectory() + "/.AppsImages/" + fileName);

        if (directory.exists()) {
            // Keeps files by case-sensitive suffix: .jpg, .jpeg or .png.
            cachedImages = directory.listFiles(
                    new FilenameFilter() {
                        public boolean accept(File dir, String name) {
                            return name.endsWith(".jpg") || name.endsWith(".jpeg")
                                    || name.endsWith(".png");
                        }
                    }
            );


            // Sorting oldest first makes fullAdIndex follow the order in which the images were
            // saved.
            Arrays.sort(cachedImages, new Comparator<File>() {
                public int compare(File f1, File f2) {
                    return Long.compare(f1.lastModified(), f2.lastModified());
                }
            });


            if (cachedImages.length > 0) {
                // Only the SplashAdFull folder fills fullAdFiles; any other folder name leaves
                // both lists empty.
                if (fileName.equalsIgnoreCase("SplashAdFull")) {
                    // Skip the cached image that belongs to this app itself
                    for (File temp : cachedImages) {
                        String picTitle = temp.getName();
                        // Every underscore becomes a dot, so com_x_y.jpg is compared as com.x.y.
                        if (!picTitle.replace("_", ".")
                                .replace(".jpg", "").equals(getPackageName()))
                            AppConfig.fullAdFiles.add(temp);
                    }
                }

                for (int j = 0; j < AppConfig.fullAdFiles.size(); j++) {
                    // Names are kept without ".jpg", giving the com_x_y form that
                    // ThumbnailCacheTask checks before downloading.
                    AppConfig.fullAdFileNames.add(AppConfig.fullAdFiles.get(j).getName().replace(".jpg", ""));
                }
            }
        }
    }

    /**
     * Writes fileNames[i], with dots replaced by underscores, as a .jpg-named file in
     * SplashAdFull, and returns its absolute path even when the write failed.
     */
    public final String saveBitmap(Bitmap bmp, int i, String title, ArrayList<String> fileNames) {
        final int quality = 100;

        String filename = fileNames.get(i).replace(".", "_") + ".jpg";
        File directory = new File(android.os.Environment.getExternalStorageDirectory() +
                "/.AppsImages/SplashAdFull");
        if (!directory.exists()) {
            // The folder is created on the first save; its dot-prefixed parent keeps it hidden.
            directory.mkdirs();
        }
        File file = new File(directory, filename);

        String path = file.getAbsolutePath();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, quality, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The folder is listed again after each file, so the AppConfig lists match the disk after
        // every save.
        loadSplashAdImages("SplashAdFull");
        return path;
    }

}
