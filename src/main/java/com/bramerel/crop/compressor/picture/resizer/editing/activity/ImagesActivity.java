/*
 * Lists the images of one album in a three-column grid, collects the user's picks, and on OK
 * groups the picks into landscape and portrait sections stored in the shared mediaStore. onCreate
 * reads the album name from the "name" extra and starts LoadImagesTask. That task queries the
 * media store off the main thread, fills imageList, then builds the grid with ImagesAdapter on the
 * main thread. addSelectedImage appends to mediaStore.pickedPaths and updates the OK button. The
 * OK button runs SortImagesTask, which writes the sections back into mediaStore and closes the
 * screen with RESULT_OK once its interstitial callback reports onLoadStarted.
 */
package com.bramerel.crop.compressor.picture.resizer.editing.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteFullException;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;

import app.media.MediaFileHelper;
import app.adapter.ImagesAdapter;
import app.callback.ActionCallback;
import app.state.ImageInfo;
import app.state.MediaStore2;
import app.utils.GridSpacingDecoration;
import app.utils.ImageUtils;
import app.utils.MapValueComparator;

import com.bramerel.crop.compressor.picture.resizer.editing.ApplicationClass;
import com.bramerel.crop.compressor.picture.resizer.editing.BaseActivity;
import com.bramerel.crop.compressor.picture.resizer.editing.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;

public class ImagesActivity extends BaseActivity {

    public RecyclerView recyclerView;
    /**
     * Holds the album name from the "name" extra; it is used both as the heading text and as the
     * bucket_display_name value the query must match.
     */
    public String title = "";
    public ImageView okButton;

    // Splits the selected images into a landscape section and a portrait section, each with a header item.
    @SuppressLint("StaticFieldLeak")
    private class SortImagesTask extends AsyncTask<Void, Void, Void> implements ActionCallback {

        /**
         * The selection whose pickedPaths are grouped here; doInBackground writes landscapeCount,
         * portraitCount and items back into it.
         */
        public MediaStore2 state;
        /**
         * doInBackground hands this same list object to state.items, so later changes to it show
         * through the state.
         */
        public ArrayList<ImageInfo> items = new ArrayList<>();

        public SortImagesTask(MediaStore2 state) {
            this.state = state;
        }

        /**
         * Builds items as [header, landscape..., header, portrait...]; a header (viewType 0) is
         * dropped when its section is empty, so with no landscape images the list starts at the
         * portrait header.
         */
        @Override
        public Void doInBackground(Void... voids) {
            ImageInfo landscapeHeader = new ImageInfo();
            landscapeHeader.viewType = 0;
            landscapeHeader.setTitle("Landscape Images");
            items.add(landscapeHeader);
            int landscapeCount = 0;
            int portraitCount = 0;
            // Each path is measured twice, once per pass, so a file whose size changes between
            // passes could land in both sections or neither.
            for (String path : state.pickedPaths) {
                ImageInfo info = new ImageInfo();
                int imageHeight = ImageUtils.getImageHeight(path);
                int imageWidth = ImageUtils.getImageWidth(path);
                // Square images count as landscape because the test is >=; the portrait pass uses
                // a strict < so each path goes to exactly one section.
                if (imageWidth >= imageHeight) {
                    info.viewType = 1;
                    info.setPath(path);
                    info.setHeight(imageHeight);
                    info.setWidth(imageWidth);
                    info.setSize(ImageUtils.getFileSizeMb(path));
                    items.add(info);
                    landscapeCount++;
                }
            }
            // Index 0 is still the landscape header here, because nothing else was added when
            // landscapeCount is 0.
            if (landscapeCount == 0) {
                items.remove(0);
            }
            // landscapeCount is a count, not a list position; with 3 landscape images it is 3 even
            // though the first portrait row sits at position 5.
            state.landscapeCount = landscapeCount;
            ImageInfo portraitHeader = new ImageInfo();
            portraitHeader.viewType = 0;
            portraitHeader.setTitle("Portrait Images");
            items.add(portraitHeader);
            for (String path : state.pickedPaths) {
                ImageInfo info = new ImageInfo();
                int imageHeight = ImageUtils.getImageHeight(path);
                int imageWidth = ImageUtils.getImageWidth(path);
                if (imageWidth < imageHeight) {
                    info.viewType = 1;
                    info.setPath(path);
                    info.setHeight(imageHeight);
                    info.setWidth(imageWidth);
                    info.setSize(ImageUtils.getFileSizeMb(path));
                    items.add(info);
                    portraitCount++;
                }
            }
            if (portraitCount == 0) {
                // When portraitCount is 0, the last item is the portrait header just added. With
                // no picked paths at all, both headers are removed and items ends empty.
                items.remove(items.size() - 1);
            }
            // Both headers are left out of landscapeCount and portraitCount.
            state.portraitCount = portraitCount;
            state.items = items;
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Closes the "Please Wait..." dialog opened in onPreExecute, then shows an
            // interstitial with this task as its callback.
            ImagesActivity.dismissProgressDialog(ImagesActivity.this);
            ApplicationClass.showInterstitial(this);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ImagesActivity.showPleaseWaitMessage(ImagesActivity.this, "Please Wait...");
        }

        @Override
        public void onLoadStarted() {
            // Only this callback closes the screen. It returns RESULT_OK with an empty Intent, so
            // the sorted sections travel in the state written by doInBackground, not in extras.
            Intent intent = new Intent();
            ((Activity) hostContext).setResult(Activity.RESULT_OK, intent);
            ((Activity) hostContext).finish();
        }

        @Override
        public void onLoadFailed() {
        }

        @Override
        public void onLoadFinished() {
        }
    }

    /**
     * Queries the media store for images in the album named by title and fills imageList off the
     * main thread, then builds the grid on the main thread in onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadImagesTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ImagesActivity.showLoadingMessage(ImagesActivity.this, "Fetching Images...");
        }

        @Override
        public Void doInBackground(Void... voids) {
            Cursor cursor = null;
            try {
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] projection = new String[3];
                projection[0] = "_data";
                projection[1] = "bucket_display_name";
                projection[2] = "date_modified";
                // title is a String, so String.valueOf on a null title gives "null"; with no
                // "name" extra, the query matches an album of that name.
                cursor = getContentResolver().query(uri, projection, "bucket_display_name = ?", new String[]{String.valueOf(title)}, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        String albumName = cursor.getString(cursor.getColumnIndexOrThrow("bucket_display_name"));
                        String dateModified = cursor.getString(cursor.getColumnIndexOrThrow("date_modified"));
                        File file = new File(path);
                        // sizeKb is in KB; size is MB when the file is 1024 KB or more, else KB, so size
                        // alone does not say its unit. For 2048 KB, size is 2.0.
                        float sizeKb = ((float) file.length()) / 1024.0f;
                        String name = file.getName();
                        float size = sizeKb >= 1024.0f ? sizeKb / 1024.0f : sizeKb;
                        if (dateModified == null)
                            dateModified = "";
                        // Rows whose file is missing or has zero length are skipped, so imageList
                        // can end up shorter than the cursor.
                        if (file.exists() && file.length() != 0) {
                            imageList.add(MediaFileHelper.createImageMap(albumName, path, dateModified, MediaFileHelper.formatDate(dateModified), size, sizeKb, name));
                        }
                    }
                }
                // Sorts with the comparator keyed on "timestamp" with order "dsc". An exception
                // inside the loop jumps past this, leaving the rows already added unsorted.
                Collections.sort(imageList, new MapValueComparator("timestamp", "dsc"));
            } catch (SQLiteFullException unused) {
            } catch (Exception e) {
                // Other exceptions are only printed; as with a full-database error, the task still
                // returns and onPostExecute works with whatever rows were added.
                e.printStackTrace();
            } finally {
                // Closed here, so a row that throws does not leave the media cursor open.
                if (cursor != null) {
                    cursor.close();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // An empty list closes the screen at once; the progress dialog is hidden below in both
            // branches.
            if (imageList.size() == 0) {
                finish();
            } else {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                ImagesAdapter adapter = new ImagesAdapter(ImagesActivity.getActivity(ImagesActivity.this), ImagesActivity.getImageList(ImagesActivity.this), displayMetrics.widthPixels, ImagesActivity.getAppState(ImagesActivity.this));
                ImagesActivity.getRecyclerView(ImagesActivity.this).setVisibility(View.VISIBLE);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                ImagesActivity.getRecyclerView(ImagesActivity.this).setLayoutManager(layoutManager);
                // This grid manager replaces the linear one set just before, giving three vertical
                // columns; GridSpacingDecoration is given the same column count, 3.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(ImagesActivity.getHostContext(ImagesActivity.this), 3, GridLayoutManager.VERTICAL, false);
                ImagesActivity.getRecyclerView(ImagesActivity.this).setLayoutManager(gridLayoutManager);
                ImagesActivity.getRecyclerView(ImagesActivity.this).addItemDecoration(new GridSpacingDecoration(3, 4, true));
                // The adapter must be set before runLayoutAnimation, which calls requireNonNull on
                // it and would throw NullPointerException otherwise.
                ImagesActivity.getRecyclerView(ImagesActivity.this).setAdapter(adapter);
                runLayoutAnimation(ImagesActivity.this);
            }
            ImagesActivity.hideProgressDialog(ImagesActivity.this);
        }
    }

    @SuppressLint("SetTextI18n")
    public void updateOkButtonVisibility() {
        if (mediaStore.pickedPaths.size() > 0) {
            okButton.setVisibility(View.VISIBLE);
        } else {
            okButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reads the map at index i of images; an index outside the list throws
     * IndexOutOfBoundsException before anything is added.
     */
    public void addSelectedImage(ArrayList<HashMap<String, String>> images, int i) {
        // Selection is stored as the "path" value; the same path added twice appears twice in
        // pickedPaths.
        mediaStore.pickedPaths.add(images.get(i).get("path"));
        updateOkButtonVisibility();
    }

    /**
     * LoadImagesTask writes this on its background thread, and onPostExecute then passes it by
     * reference to ImagesAdapter on the main thread.
     */
    public ArrayList<HashMap<String, String>> imageList = new ArrayList<>();
    /**
     * Set to the activity itself; SortImagesTask casts it back to Activity to set the result and
     * finish.
     */
    public Context hostContext = this;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_images);
        okButton = findViewById(R.id.iv_ok);
        title = getIntent().getStringExtra("name");
        recyclerView = findViewById(R.id.galleryGridView);
        TextView textView = findViewById(R.id.tv_title);
        ImageView backButton = findViewById(R.id.iv_back);
        updateOkButtonVisibility();
        textView.setText(title);
        // recyclerView is bound before this call because onPostExecute of the task uses it.
        new LoadImagesTask().execute();
        // Sorting reads mediaStore.pickedPaths when OK is tapped, so every selection made before the tap
        // is included.
        okButton.setOnClickListener(v -> new SortImagesTask(mediaStore).execute());
        backButton.setOnClickListener(v -> finish());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads the banner again on every resume.
        ApplicationClass.loadBannerAd(findViewById(R.id.adView));
    }

    /**
     * The static helpers below let the inner tasks reach the activity's fields and loading dialog.
     * dismissProgressDialog and hideProgressDialog both call dismissLoading, and the two message
     * helpers both call showLoadingMessage.
     */
    public static void dismissProgressDialog(ImagesActivity imagesActivity) {
        imagesActivity.dismissLoading();
    }
    public static Activity getActivity(ImagesActivity imagesActivity) {
        return imagesActivity.activity;
    }
    public static ArrayList getImageList(ImagesActivity imagesActivity) {
        return imagesActivity.imageList;
    }
    public static MediaStore2 getAppState(ImagesActivity imagesActivity) {
        return imagesActivity.mediaStore;
    }
    public static RecyclerView getRecyclerView(ImagesActivity imagesActivity) {
        return imagesActivity.recyclerView;
    }
    public static String getTitleText(ImagesActivity imagesActivity) {
        return imagesActivity.title;
    }
    public static void hideProgressDialog(ImagesActivity imagesActivity) {
        imagesActivity.dismissLoading();
    }
    public static Context getHostContext(ImagesActivity imagesActivity) {
        return imagesActivity.hostContext;
    }
    public static void showLoadingMessage(ImagesActivity imagesActivity, String message) {
        imagesActivity.showLoadingMessage(message);
    }
    public static void showPleaseWaitMessage(ImagesActivity imagesActivity, String message) {
        imagesActivity.showLoadingMessage(message);
    }
    public static void runLayoutAnimation(ImagesActivity imagesActivity) {
        // Loads the fall-down layout animation, refreshes the adapter, then schedules the
        // animation so it plays on the next layout pass.
        LayoutAnimationController loadLayoutAnimation = AnimationUtils.loadLayoutAnimation(imagesActivity.recyclerView.getContext(), R.anim.layout_animation_fall_down);
        imagesActivity.recyclerView.setLayoutAnimation(loadLayoutAnimation);
        Objects.requireNonNull(imagesActivity.recyclerView.getAdapter()).notifyDataSetChanged();
        imagesActivity.recyclerView.scheduleLayoutAnimation();
    }
}
