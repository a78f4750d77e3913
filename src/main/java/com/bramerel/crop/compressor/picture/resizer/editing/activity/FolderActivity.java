/*
 * Shows the device's image albums in a single-column grid and reports back to its caller. onCreate
 * sets up the views and starts LoadAlbumsTask. The task clears the shared album list, queries
 * MediaStore for image rows on a background thread, and adds one entry for each album that has an
 * existing, non-empty cover and a non-zero photo count. It then sorts the list by album name and,
 * on the main thread, either shows the empty-state text or binds a FolderAdapter. The activity
 * finishes with RESULT_CANCELED on back and with RESULT_OK when request 10 returns OK.
 */
package com.bramerel.crop.compressor.picture.resizer.editing.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.adapter.FolderAdapter;
import app.media.MediaFileHelper;
import app.state.MediaStore2;
import app.utils.AppConfig;
import app.utils.MapValueComparator;

import com.google.android.gms.ads.AdView;
import com.bramerel.crop.compressor.picture.resizer.editing.ApplicationClass;
import com.bramerel.crop.compressor.picture.resizer.editing.BaseActivity;
import com.bramerel.crop.compressor.picture.resizer.editing.R;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;

public class FolderActivity extends BaseActivity {

    public GridView photoGridView;
    public TextView noImageText;
    public ImageView backIcon, moreAppIcon, blastIcon;
    /**
     * Points at the activity itself, which is what makes the casts to Activity in the click and
     * result handlers valid.
     */
    public Context context = this;
    /**
     * Written from the task's background thread; starts at 0 for each new activity instance.
     */
    public int countPhoto = 0;

    public static int getCountPhoto(FolderActivity activity) {
        return activity.countPhoto;
    }

    public static String getLogTag(FolderActivity activity) {
        return activity.simpleName;
    }

    /**
     * This accessor and the getAlbumsFor... accessors all return the same mediaStore instance, so
     * clearing, adding, sorting, checking and adapting in the task all act on one albums list.
     */
    public static MediaStore2 getAlbumSelection(FolderActivity activity) {
        return activity.mediaStore;
    }

    /**
     * Called from onPostExecute to close the loading indicator that onPreExecute opened through
     * showLoadingMessage.
     */
    public static void notifyAlbumsLoaded(FolderActivity activity) {
        activity.dismissLoading();
    }

    public static MediaStore2 getAlbumsForAdd(FolderActivity activity) {
        return activity.mediaStore;
    }

    public static MediaStore2 getAlbumsForSort(FolderActivity activity) {
        return activity.mediaStore;
    }

    public static MediaStore2 getAlbumsForClear(FolderActivity activity) {
        return activity.mediaStore;
    }

    public static MediaStore2 getAlbumsForCheck(FolderActivity activity) {
        return activity.mediaStore;
    }

    public static TextView getNoImageText(FolderActivity activity) {
        return activity.noImageText;
    }

    public static GridView getPhotoGridView(FolderActivity activity) {
        return activity.photoGridView;
    }

    public static MediaStore2 getAlbumsForAdapter(FolderActivity activity) {
        return activity.mediaStore;
    }

    /**
     * Returns the value it stores, so a caller can assign and use it in one expression.
     */
    public static int setCountPhoto(FolderActivity activity, int countPhoto) {
        activity.countPhoto = countPhoto;
        return countPhoto;
    }

    public static void showLoadingMessage(FolderActivity activity, String message) {
        activity.showLoadingMessage(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The light status bar flag needs API 23 (M), so the white bar with dark icons is set only
        // from that level up; older devices keep the theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_folder);
        photoGridView = findViewById(R.id.galleryPhotoView);
        backIcon = findViewById(R.id.iv_back);
        noImageText = findViewById(R.id.tv_no_image);
        moreAppIcon = findViewById(R.id.iv_more_app);
        blastIcon = findViewById(R.id.iv_blast);
        // One column with stretched width makes the grid behave as a vertical list of album rows.
        photoGridView.setNumColumns(1);
        photoGridView.setColumnWidth(GridView.AUTO_FIT);
        photoGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // Started after the grid and empty-text views are found, because onPostExecute toggles the
        // visibility of both.
        new LoadAlbumsTask("Loading...").execute("getting");
        // The back icon ends the screen the same way as the system back key: empty intent,
        // RESULT_CANCELED.
        backIcon.setOnClickListener(view -> {
            Intent intent = new Intent();
            ((Activity) context).setResult(RESULT_CANCELED, intent);
            ((Activity) context).finish();
        });

        // When areAdsRemoved returns true, the icon gets an animated background and an image ad;
        // otherwise it is hidden. bindAdClick is called in both cases.
        if (AppConfig.areAdsRemoved(context)){
            moreAppIcon.setBackgroundResource(R.drawable.animation_list_filling);
            ((AnimationDrawable) moreAppIcon.getBackground()).start();
            ApplicationClass.loadImageAd(moreAppIcon);
        } else moreAppIcon.setVisibility(View.GONE);
        ApplicationClass.bindAdClick(moreAppIcon, blastIcon);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent();
        ((Activity) context).setResult(RESULT_CANCELED, intent);
        ((Activity) context).finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is loaded again on every resume, not only on first creation.
        AdView adView = findViewById(R.id.adView);
        ApplicationClass.loadBannerAd(adView);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10 with RESULT_OK is handled; it passes RESULT_OK on to this
        // activity's caller and closes it. Any other result leaves the screen open.
        if (requestCode == 10) {
            if (RESULT_OK == resultCode) {
                Intent intent = new Intent();
                ((Activity) context).setResult(RESULT_OK, intent);
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Inner (non-static) task, so it reaches the activity's fields and getContentResolver
     * directly. Pre and post steps run on the main thread; doInBackground runs on a worker thread.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadAlbumsTask extends AsyncTask<String, Integer, String> {

        public LoadAlbumsTask(String message) {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Clearing first keeps a second run of the task from appending duplicate albums to the
            // shared list.
            getAlbumsForClear(FolderActivity.this).albums.clear();
            showLoadingMessage(FolderActivity.this, "Fetching images...");
        }

        @Override
        public String doInBackground(String... voids) {
            try {
                Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] proj = {MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_MODIFIED};
                // No sort order is given, so the provider's row order decides which row's date
                // represents each album.
                Cursor cur = getContentResolver().query(contentUri, proj, MediaStore.Images.ImageColumns.DATA + " IS NOT NULL", null, null);
                // One row is used per album: later rows of an album already seen are skipped
                HashSet<String> seenAlbums = new HashSet<>();
                if (cur != null) {
                    while (cur.moveToNext()) {
                        try {
                            // The path is used only in the log line below.
                            String path = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                            String albumName = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                            // HashSet.add returns false for an album name already seen, so later
                            // rows of that album are skipped. A null album name also counts once,
                            // since HashSet accepts one null.
                            if (!seenAlbums.add(albumName)) {
                                continue;
                            }
                            String lastDate = cur.getString(cur.getColumnIndexOrThrow(
                                    MediaStore.Images.ImageColumns.DATE_MODIFIED));
                            String countOfImages = MediaFileHelper.getFormattedCount(getApplicationContext(),
                                    albumName);
                            // A missing modification date becomes "" before it is stored and
                            // passed to formatDate.
                            if (lastDate == null) {
                                lastDate = "";
                            }
                            int photoCount = MediaFileHelper.getPhotoCount(getApplicationContext(),
                                    albumName);
                            String coverPath = MediaFileHelper.getCoverPath(getApplicationContext(),
                                    albumName);
                            // countPhoto accumulates across all albums and is never reset here; the
                            // check below uses this album's own photoCount.
                            countPhoto += photoCount;
                            Log.e(simpleName, "doInBackground : MainActivity albumlist: countPhoto:==>" +
                                    countOfImages + "===album:==> " + albumName + "=== path:==>>" + path
                                    + "=== countPhoto:==>" + countOfImages);
                            // Example: an album whose cover file has length 0 is left out of the
                            // list, yet its photoCount was already added to countPhoto above.
                            File file = new File(coverPath);
                            if (file.exists() && file.length() != 0 && photoCount != 0) {
                                getAlbumsForAdd(FolderActivity.this).albums.add(MediaFileHelper
                                        .createAlbum(albumName, coverPath, lastDate,
                                                MediaFileHelper.formatDate(lastDate),
                                                countOfImages, photoCount));
                            }
                        } catch (Exception e) {
                            // A failing row is logged and skipped; the loop carries on with the
                            // next row.
                            e.printStackTrace();
                        }
                    }
                    // The cursor is closed only after the loop has read every row; a null cursor
                    // skips straight to sorting an empty list.
                    cur.close();
                }
                // Sorting happens once after all rows are read, with the key "album_name" and
                // "asc", so the adapter receives the final order.
                Collections.sort(getAlbumsForSort(FolderActivity.this).albums, new MapValueComparator("album_name", "asc"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // onPostExecute does not read this result; it works only from the shared album list.
            return "";
        }

        @Override
        public void onPostExecute(String s) {
            // Runs on the main thread after doInBackground, so touching the views here is allowed.
            if (getAlbumsForCheck(FolderActivity.this).albums.size() == 0) {
                getNoImageText(FolderActivity.this).setVisibility(View.VISIBLE);
                getPhotoGridView(FolderActivity.this).setVisibility(View.GONE);
            } else {
                getNoImageText(FolderActivity.this).setVisibility(View.GONE);
                getPhotoGridView(FolderActivity.this).setVisibility(View.VISIBLE);
                FolderAdapter folderAdapter = new FolderAdapter(
                        FolderActivity.this,
                        getAlbumsForAdapter(FolderActivity.this).albums,
                        getAlbumSelection(FolderActivity.this));
                getPhotoGridView(FolderActivity.this).setAdapter(folderAdapter);
                folderAdapter.notifyDataSetChanged();
            }
            // The loading indicator is dismissed only while the activity is not finishing.
            if (!isFinishing()) notifyAlbumsLoaded(FolderActivity.this);
        }
    }
}
