/*
 * Crop screen: the user picks one image through FolderActivity, it is decoded at a reduced size
 * into a CropImageView, and it is cropped to a new file. onClick and onActivityResult handle
 * picking and switch from the start layout to the editing layout, while onResume reloads the
 * picked image whenever onPause has emptied the view. The shared MediaStore2 carries the picked
 * path between these steps and is cleared on exit. showInterstitial passes this activity to
 * ApplicationClass as its ActionCallback, and onLoadStarted then opens the cropped file in
 * ViewImageActivity and finishes.
 */
package com.bramerel.crop.compressor.picture.resizer.editing.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.Group;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;
import com.bramerel.crop.compressor.picture.resizer.editing.ApplicationClass;
import com.bramerel.crop.compressor.picture.resizer.editing.BaseActivity;
import com.bramerel.crop.compressor.picture.resizer.editing.R;
import app.callback.ActionCallback;
import app.resize.crop.CropAdCallback;
import app.resize.crop.CropAdListener;
import app.resize.crop.CropBitmapCallback;
import app.resize.crop.CropClickListener;
import app.resize.crop.CropCompleteCallback;
import app.resize.crop.CropImageTarget;
import app.resize.crop.CropPreviewTarget;
import app.utils.AppConfig;
import app.utils.ImageUtils;

import java.io.File;
import java.util.List;

public class CropActivity extends BaseActivity implements ActionCallback {

    public CropImageView cropImageView;
    public ImageView pickImageView;
    public ImageView backView;
    public Group cropGroup;
    public Group startingGroup;
    public Group contentGroup;
    public FrameLayout adPlaceholder;
    /**
     * Path of the cropped output; onLoadStarted builds the viewer file from it.
     */
    public String imagePath;

    /**
     * Both callbacks are created with the activity during construction and reused for every crop.
     */
    public final SaveCallback cropCompleteCallback = new CropCompleteCallback(this);
    public final CropCallback cropBitmapCallback = new CropBitmapCallback(this);

    /**
     * Target decode size in pixels, recomputed before each Glide load; 0 until an image has been
     * picked.
     */
    public int outputHeight = 0;
    public int outputWidth = 0;

    /**
     * When ApplicationClass does not show an ad it calls onLoadStarted right away, so the viewer
     * opens without waiting.
     */
    public final void showInterstitial() {
        ApplicationClass.showInterstitial(this);
    }

    /**
     * The spinner is shown before cropping starts; the output goes to a fresh path from
     * ImageUtils.newCroppedImagePath, and the two callbacks receive the bitmap and the save
     * result.
     */
    public void cropImage() {
        showLoadingMessage("Cropping...");
        cropImageView.startCrop(Uri.parse(ImageUtils.newCroppedImagePath()),
                cropBitmapCallback, cropCompleteCallback);
    }

    public void loadNativeAd() {
        String adUnitId = getResources().getString(R.string.native_ad_unit_id);

        // Runs when a content ad arrives: it fills a freshly inflated ad layout and puts it in
        // adPlaceholder, replacing any earlier ad.
        NativeContentAd.OnContentAdLoadedListener listener = nativeAd -> {
                NativeContentAdView nativeContentAdView = (NativeContentAdView) getLayoutInflater().inflate(R.layout.view_native_ad, null);

                MediaView nativeMediaView = nativeContentAdView.findViewById(R.id.ad_media);
                ImageView imageView = nativeContentAdView.findViewById(R.id.ad_image);
                TextView tvAd = nativeContentAdView.findViewById(R.id.tv_ad);

                VideoController videoContent = nativeAd.getVideoController();

                videoContent.setVideoLifecycleCallbacks(new CropAdCallback(this));

                // Video ads use the MediaView and hide the static image; otherwise the first image
                // is shown and the MediaView is hidden, and an empty image list leaves the
                // ImageView blank.
                if (videoContent.hasVideoContent()) {
                    nativeContentAdView.setMediaView(nativeMediaView);
                    imageView.setVisibility(View.GONE);
                } else {
                    nativeContentAdView.setImageView(imageView);
                    nativeMediaView.setVisibility(View.GONE);
                    List<NativeAd.Image> images = nativeAd.getImages();
                    if (images.size() != 0) {
                        imageView.setImageDrawable(images.get(0).getDrawable());
                    }
                }

                // Set other ad assets.
                nativeContentAdView.setHeadlineView(nativeContentAdView.findViewById(R.id.ad_headline));
                // The views must be registered before the getters below are used, since
                // getHeadlineView and the others return what was set here.
                nativeContentAdView.setBodyView(nativeContentAdView.findViewById(R.id.ad_body));
                nativeContentAdView.setCallToActionView(nativeContentAdView.findViewById(R.id.ad_call_to_action));
                nativeContentAdView.setLogoView(nativeContentAdView.findViewById(R.id.ad_app_icon));


                ((TextView) nativeContentAdView.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView) nativeContentAdView.getBodyView()).setText(nativeAd.getBody());
                ((Button) nativeContentAdView.getCallToActionView()).setText(nativeAd.getCallToAction());

                // A missing logo hides the icon view instead of leaving an empty slot.
                if (nativeAd.getLogo() == null) {
                    nativeContentAdView.getLogoView().setVisibility(View.GONE);
                } else {
                    ((ImageView) nativeContentAdView.getLogoView())
                            .setImageDrawable(nativeAd.getLogo().getDrawable());
                    nativeContentAdView.getLogoView().setVisibility(View.VISIBLE);
                }

                // Called after every asset view is registered and filled, so the SDK sees the
                // complete set of views.
                nativeContentAdView.setNativeAd(nativeAd);

                adPlaceholder.removeAllViews();
                adPlaceholder.addView(nativeContentAdView);
            };

        // Video ads start with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        AdLoader adLoader = new AdLoader.Builder(this, adUnitId).forContentAd(listener)
                .withNativeAdOptions(adOptions).withAdListener(new CropAdListener(this)).build();

        adLoader.loadAd(new AdRequest.Builder().build());


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 261 is the one passed to startActivityForResult in onClick; cancelled or other
        // results leave the screen unchanged.
        if (requestCode == 261 && resultCode == RESULT_OK) {
            // Switches to the editing layout and hides the native ad.
            cropGroup.setVisibility(View.VISIBLE);
            contentGroup.setVisibility(View.VISIBLE);
            startingGroup.setVisibility(View.GONE);
            pickImageView.setVisibility(View.GONE);
            adPlaceholder.setVisibility(View.GONE);

            showLoadingMessage("Please wait...");

            int imageHeight = ImageUtils.getImageHeight(mediaStore.pickedPath);
            int imageWidth = ImageUtils.getImageWidth(mediaStore.pickedPath);

            // Files over 5 MB are decoded at 40% of each side, others at 90%; e.g. a 4000x3000
            // image over 5 MB gives 1600x1200, under it 3600x2700, with the int cast dropping
            // fractions.
            if (ImageUtils.getFileSizeMb(mediaStore.pickedPath) > 5) {
                outputHeight = (int) (imageHeight * 0.4);
                outputWidth = (int) (imageWidth * 0.4);
            } else {
                outputHeight = (int) (imageHeight * 0.9);
                outputWidth = (int) (imageWidth * 0.9);
            }

            // Glide decodes at that size and caches on disk and in memory; CropImageTarget
            // receives the bitmap here, while onResume uses CropPreviewTarget.
            BitmapTypeRequest<String> builder = Glide.with(this).load(mediaStore.pickedPath).asBitmap();
            builder.diskCacheStrategy(DiskCacheStrategy.ALL);
            builder.override(outputWidth, outputHeight);
            builder.skipMemoryCache(false);
            builder.into(new CropImageTarget(this));
        }
    }

    /**
     * YES clears the picked path so onResume will not reload the image, then finishes. NO only closes
     * the dialog.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(activity).setCancelable(false)
                .setMessage("Are you sure you want to exit ?")
                .setPositiveButton("YES", (dialog, which) -> {
                    mediaStore.singlePick = false;
                    mediaStore.pickedPath = "";
                    finish();
                }).setNegativeButton("NO", (dialog, which) -> {
            dialog.dismiss();
        }).create().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow goes through the same confirmation dialog as the system back key.
            case R.id.iv_back:
                onBackPressed();
                break;
            // Resets the picked paths before launching the picker. 261 must match the code checked
            // in onActivityResult.
            case R.id.iv_pick_image:
                mediaStore.pickedPaths.clear();
                mediaStore.singlePick = true;
                startActivityForResult(new Intent(activity, FolderActivity.class), 261);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The light status bar flag needs API 23, so the white bar with dark icons is set only
        // from M on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);

            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        setContentView(R.layout.activity_crop);

        cropImageView = findViewById(R.id.cropImageView);
        pickImageView = findViewById(R.id.iv_pick_image);
        backView = findViewById(R.id.iv_back);
        cropGroup = findViewById(R.id.crop_group);
        startingGroup = findViewById(R.id.starting_group);
        contentGroup = findViewById(R.id.content_group);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);

        pickImageView.setOnClickListener(this);
        backView.setOnClickListener(this);

        // cropClickListener is declared below the methods, but as an instance field it is
        // initialized during construction, so it is already set when onCreate runs.
        findViewById(R.id.tv_done).setOnClickListener(cropClickListener);
        findViewById(R.id.tv_cancel).setOnClickListener(cropClickListener);
        findViewById(R.id.buttonFitImage).setOnClickListener(cropClickListener);
        findViewById(R.id.button1_1).setOnClickListener(cropClickListener);
        findViewById(R.id.button3_4).setOnClickListener(cropClickListener);
        findViewById(R.id.button4_3).setOnClickListener(cropClickListener);
        findViewById(R.id.button9_16).setOnClickListener(cropClickListener);
        findViewById(R.id.button16_9).setOnClickListener(cropClickListener);
        findViewById(R.id.buttonFree).setOnClickListener(cropClickListener);
        findViewById(R.id.iv_rotate_left).setOnClickListener(cropClickListener);
        findViewById(R.id.iv_rotate_right).setOnClickListener(cropClickListener);
        findViewById(R.id.buttonCustom).setOnClickListener(cropClickListener);
        findViewById(R.id.buttonCircle).setOnClickListener(cropClickListener);
        findViewById(R.id.buttonShowCircleButCropAsSquare).setOnClickListener(cropClickListener);
        findViewById(R.id.tv_cancel).setOnClickListener(cropClickListener);

        // The native ad is requested only when AppConfig.areAdsRemoved returns true.
        if (AppConfig.areAdsRemoved(activity))
            loadNativeAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Emptying the view here is what lets the null check in onResume reload the picked image
        // when the screen returns.
        cropImageView.setImageDrawable(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads only when the view is empty and a path is selected. An empty pickedPath means nothing
        // has been picked.
        if (cropImageView.getImageBitmap() == null) {
            if (!mediaStore.pickedPath.equalsIgnoreCase("")) {
                showLoadingMessage("Please wait...");

                int imageHeight = ImageUtils.getImageHeight(mediaStore.pickedPath);
                int imageWidth = ImageUtils.getImageWidth(mediaStore.pickedPath);

                if (ImageUtils.getFileSizeMb(mediaStore.pickedPath) > 5) {
                    outputHeight = (int) (imageHeight * 0.4);
                    outputWidth = (int) (imageWidth * 0.4);
                } else {
                    outputHeight = (int) (imageHeight * 0.9);
                    outputWidth = (int) (imageWidth * 0.9);
                }

                // Same size rule as in onActivityResult, but the bitmap goes to CropPreviewTarget.
                BitmapTypeRequest<String> builder = Glide.with(this).load(mediaStore.pickedPath).asBitmap();
                builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                builder.override(outputWidth, outputHeight);
                builder.skipMemoryCache(false);
                builder.into(new CropPreviewTarget(this));
            }
        }
    }

    /**
     * Shared by every crop control registered in onCreate.
     */
    public final View.OnClickListener cropClickListener = new CropClickListener(this);

    /**
     * imagePath must be set before this runs; new File(null) throws NullPointerException. The
     * cropped file becomes the only viewer file, opened at position 0. The picked path is cleared before
     * finishing.
     */
    @Override
    public void onLoadStarted() {

        mediaStore.viewerFiles = new File[]{new File(imagePath)};
        startActivity(new Intent(activity, ViewImageActivity.class)
                .putExtra("pos", 0).putExtra("forWhat", "crop").putExtra("direct", true));
        mediaStore.pickedPath = "";
        finish();
    }

    /**
     * Only onLoadStarted acts on the ActionCallback; the other two events are ignored.
     */
    @Override
    public void onLoadFinished() {
    }

    @Override
    public void onLoadFailed() {
    }
}
