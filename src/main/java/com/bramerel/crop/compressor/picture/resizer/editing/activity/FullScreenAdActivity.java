/*
 * Shows a full-screen promotional image with cancel and download buttons, and opens the store page
 * for the promoted package. The image and the package id come from static AppConfig lists at
 * AppConfig.fullAdIndex: fullAdFiles, whose file names give the id, when it is non-empty, and
 * otherwise fullAdItems, which holds base64 image data and a packageName. onCreate loads the image
 * and hands zoom-in, zoom-out, shake and touch handling to listener classes that get this activity
 * and reach its fields through the static accessors. onCreate clears AppConfig.storeOpened, and
 * onClick sets it before opening the store.
 */
package com.bramerel.crop.compressor.picture.resizer.editing.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import app.resize.crop.FullScreenAdFadeListener;
import app.resize.crop.FullScreenAdSlideListener;
import app.resize.crop.FullScreenAdTouchListener;
import app.resize.crop.FullScreenAnimationListener;
import app.utils.AppConfig;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bramerel.crop.compressor.picture.resizer.editing.R;

public class FullScreenAdActivity extends Activity implements View.OnClickListener{

    public Button cancelButton, downloadButton;
    public ImageView adImage;
    public Animation shakeAnimation, zoomInAnimation, zoomOutAnimation;
    /**
     * Written to the log in onRestart.
     */
    public boolean isBack = false;
    /**
     * Holds the last store intent built in onClick; the fallback path starts it again.
     */
    public Intent marketIntent;

    public static Animation getShakeAnimation(FullScreenAdActivity activity) {
        return activity.shakeAnimation;
    }

    public static Button getDownloadButton(FullScreenAdActivity activity) {
        return activity.downloadButton;
    }

    public static Animation getZoomOutAnimation(FullScreenAdActivity activity) {
        return activity.zoomOutAnimation;
    }

    public static ImageView getAdImage(FullScreenAdActivity activity) {
        return activity.adImage;
    }

    public static Animation getZoomInAnimation(FullScreenAdActivity activity) {
        return activity.zoomInAnimation;
    }

    public static Intent getMarketIntent(FullScreenAdActivity activity) {
        return activity.marketIntent;
    }

    /**
     * Returns the intent it stores, for use by the listener classes.
     */
    public static Intent setMarketIntent(FullScreenAdActivity activity, Intent marketIntent) {
        activity.marketIntent = marketIntent;
        return marketIntent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.full_screen_ad);
        // Cleared here so that only a store launch from this instance makes onResume close the
        // screen.
        AppConfig.storeOpened = false;
        FirebaseAnalytics.getInstance(this);
        cancelButton = findViewById(R.id.btn_cancel);
        downloadButton = findViewById(R.id.btn_download);
        adImage = findViewById(R.id.cock);

        downloadButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        try{
            if (AppConfig.fullAdFiles != null && AppConfig.fullAdFiles.size()>0) {
                // fullAdFiles takes precedence over fullAdItems; both are indexed by
                // AppConfig.fullAdIndex, which must be a valid index in whichever list is used.
                Bitmap bitmap = BitmapFactory.decodeFile(AppConfig.fullAdFiles.get(AppConfig.fullAdIndex).toString());
                adImage.setImageBitmap(bitmap);
            } else {
                // Empty image data leaves the image view with its layout default.
                if (!AppConfig.fullAdItems.get(AppConfig.fullAdIndex).getImageData().equalsIgnoreCase("")) {
                    byte[] decodedimage = Base64.decode(AppConfig.fullAdItems.get(AppConfig.fullAdIndex).getImageData(), Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decodedimage, 0, decodedimage.length);
                    adImage.setImageBitmap(bitmap);
                }
            }
            // The buttons already have their click listeners at this point, so a failure in the
            // image lookup still leaves cancel and download usable.
            zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomin);
            zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomout);
            shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
            // The shake plays on the download button while the zoom-in plays on the image, each
            // reporting to its own listener.
            downloadButton.setAnimation(shakeAnimation);
            shakeAnimation.setAnimationListener(new FullScreenAnimationListener(this));
            zoomInAnimation.setAnimationListener(new FullScreenAdSlideListener(this));
            zoomOutAnimation.setAnimationListener(new FullScreenAdFadeListener(this));
            adImage.setOnTouchListener(new FullScreenAdTouchListener(this));
            adImage.startAnimation(zoomInAnimation);
        }catch (Exception e){
            // Any failure in the block, such as an index outside the chosen list or an image that
            // will not decode, skips the rest of the animation setup.
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.e("TAG", "is_back:==>" + isBack);
    }


    @Override
    public void onResume() {
        // storeOpened is set just before the store is opened, so returning from the store closes
        // this screen instead of showing the ad again.
        if (AppConfig.storeOpened){
            // finish is called before super.onResume; the activity still finishes after the resume
            // completes.
            finish();
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        // Stays "" unless the fallback below can rebuild an id.
        String packageId = "";
        if (view == cancelButton) {
            this.finish();
        } else if (view == downloadButton) {
            try{
                if (AppConfig.fullAdFiles != null && AppConfig.fullAdFiles.size()>0) {
                    AppConfig.storeOpened = true;
                    // The id is derived from the file name: every "_" becomes "." and then ".jpg"
                    // is removed; for example "com_example_app.jpg" becomes "com.example.app.jpg"
                    // and then "com.example.app".
                    marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%1$s", AppConfig.fullAdFiles.get(AppConfig.fullAdIndex).getName().replace("_", ".").replace(".jpg", ""))));
                    startActivity(marketIntent);
                } else {
                    AppConfig.storeOpened = true;
                    marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%1$s", AppConfig.fullAdItems.get(AppConfig.fullAdIndex).packageName)));
                    startActivity(marketIntent);
                }
            } catch (Exception e){
                // On failure the id is rebuilt by the same rules, and fullAdItems is used only
                // when it is non-empty; otherwise packageId stays "".
                if (AppConfig.fullAdFiles != null && AppConfig.fullAdFiles.size()>0) {
                    packageId = AppConfig.fullAdFiles.get(AppConfig.fullAdIndex).getName().replace("_", ".").replace(".jpg", "");
                } else {
                    if (AppConfig.fullAdItems.size()!=0) packageId = AppConfig.fullAdItems.get(AppConfig.fullAdIndex).packageName;
                }
                try {
                    // The market: link is tried again with the rebuilt id, and then marketIntent
                    // is started again.
                    Intent storeIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageId));
                    startActivity(storeIntent);
                    startActivity(marketIntent);
                }catch (ActivityNotFoundException anfe){
                    // When no activity handles the market: scheme, the same id is opened as an
                    // https store page instead.
                    Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageId));
                    startActivity(storeIntent);
                }

            }

        }
    }
}
