/*
 * Holds the process-wide state: a static instance set in onCreate, one shared MediaStore2 that
 * every BaseActivity reads, and the current interstitial ad with its request. onCreate starts
 * crash reporting, sets the font, initializes the ads SDK before the first interstitial load, and
 * starts a cache trimming task. The static helpers below read instance, so they can run only after
 * onCreate has assigned it. Ad loading is gated on the IS_ADS_REMOVED flag read through FileUtils,
 * while showing is gated on AppConfig.areAdsRemoved.
 */
package com.bramerel.crop.compressor.picture.resizer.editing;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import app.ads2.AdClickListener;
import app.ads2.AdStateListener;
import app.ads2.AdViewVisibility;
import app.ads2.CacheTrimTask;
import app.ads2.ImageAdVisibility;
import app.ads2.InterstitialAdListener;
import app.callback.ActionCallback;
import app.state.MediaStore2;
import app.utils.AppConfig;
import app.utils.FileUtils;
import app.utils.FontUtil;

import io.fabric.sdk.android.Fabric;

import java.io.File;

public class ApplicationClass extends Application {

    /**
     * Callback of the screen that last asked for an interstitial; showInterstitial overwrites it
     * on each call, so only the latest caller is held.
     */
    public static ActionCallback actionCallback;
    public static ApplicationClass instance;
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;
    public MediaStore2 mediaStore;

    public MediaStore2 getMediaStore() {
        return mediaStore;
    }

    /**
     * Deletes depth first, because File.delete fails on a non-empty directory. It returns false as
     * soon as one child cannot be removed, leaving the remaining entries in place, and returns
     * false for a null argument.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory())
            for (String child : fileOrDirectory.list()) {
                if (!deleteRecursive(new File(fileOrDirectory, child))) {
                    return false;
                }
            }
        return fileOrDirectory != null && fileOrDirectory.delete();
    }

    /**
     * Removes the cache directory itself, not only its contents. Exceptions are logged and
     * swallowed, and the result of deleteRecursive is dropped, so callers learn nothing of a
     * failure.
     */
    public static void trimCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteRecursive(dir);
            }
        } catch (Exception e) {
            Log.i("TAG", "trimCache: FAILED");
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            MultiDex.install(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts as true and becomes false only when AppConfig.areAdsRemoved returns true and the ad
     * is null or not loaded; an exception leaves it true.
     */
    public boolean isInterstitialReady() {
        boolean isInterstitialReady = true;
        if (AppConfig.areAdsRemoved(getApplicationContext())) {
            try {
                if (interstitialAd == null || !interstitialAd.isLoaded()) {
                    isInterstitialReady = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isInterstitialReady;
    }

    public void loadInterstitial() {
        FileUtils.contains(getApplicationContext(), "IS_ADS_REMOVED");

        // Each call builds a new InterstitialAd and request while the flag is false, replacing the
        // previous ad; any exception is ignored, so callers cannot tell whether a load began.
        if (!FileUtils.getBoolean(getApplicationContext(), "IS_ADS_REMOVED")) {
            try {
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(this.getResources().getString(R.string.inter_ad_unit_id));
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                builder.addTestDevice("DD61AA840055C26A294C13F630FB5AED");
                builder.addTestDevice("B0CC1302D6D852A97D31CD8231FB3097");
                builder.addTestDevice("E1E6042E63F25E8F101DED11D99EA38F");
                builder.addTestDevice("56AAE712AD33EBFD760ACF7A596C3F34");
                builder.addTestDevice("74C16E278F64200EC5BEBE49ADFCBF2F");
                builder.addTestDevice("429B59A5B1EA04B9E9E6BBFC97615544");
                builder.addTestDevice("E55FB8650A4442322123A53921BDEBF8");
                builder.addTestDevice("EB054F56D28BB4D55EF0AD7E3A3B090C");
                builder.addTestDevice("D06C29261D4DC031F50852463C3950F9");
                builder.addTestDevice("26C6E22A8075143152D5D51A60879084");
                builder.addTestDevice("E98953A391382A5A20DC4065C6B1BD15");
                builder.addTestDevice("E3F6D786E7FDEE95804F50F31FB88AFC");
                adRequest = builder.build();
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new InterstitialAdListener(this));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns true only after actually showing a loaded ad, which happens only when
     * AppConfig.areAdsRemoved returns true; an exception such as a null interstitialAd is printed
     * and yields false.
     */
    public boolean showInterstitialIfReady() {
        if (AppConfig.areAdsRemoved(getApplicationContext())) {
            try {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        instance = this;
        FontUtil.setFont(getApplicationContext(), "serif", "Poppins.ttf");
        mediaStore = new MediaStore2();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // The SDK is initialized with the app id before loadInterstitial requests the first ad.
        MobileAds.initialize(this, this.getResources().getString(R.string.admob_ap_id));
        loadInterstitial();
        new CacheTrimTask(this).execute();
    }

    /**
     * Keeps the caller's callback in the static field, then either shows the ad or, when
     * showInterstitialIfReady returns false, calls onLoadStarted at once so the caller carries on
     * without an ad. After a shown ad, AdStateListener, built without arguments, replaces the
     * listener set in loadInterstitial.
     */
    public static void showInterstitial(ActionCallback actionCallback) {
        ApplicationClass.actionCallback = actionCallback;
        if (!instance.showInterstitialIfReady()) {
            ApplicationClass.actionCallback.onLoadStarted();
        } else {
            instance.interstitialAd.setAdListener(new AdStateListener());
        }
    }


    /**
     * Loads a banner unless the IS_ADS_REMOVED flag is true, in which case the view is set to GONE
     * so it takes no layout space. On a load exception the view keeps its current visibility.
     */
    public static void loadBannerAd(final AdView adView) {
        FileUtils.contains(instance, "IS_ADS_REMOVED");
        if (!FileUtils.getBoolean(instance, "IS_ADS_REMOVED")) {
            try {
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                builder.addTestDevice("56AAE712AD33EBFD760ACF7A596C3F34");
                builder.addTestDevice("74C16E278F64200EC5BEBE49ADFCBF2F");
                builder.addTestDevice("429B59A5B1EA04B9E9E6BBFC97615544");
                builder.addTestDevice("E55FB8650A4442322123A53921BDEBF8");
                builder.addTestDevice("EB054F56D28BB4D55EF0AD7E3A3B090C");
                builder.addTestDevice("D06C29261D4DC031F50852463C3950F9");
                builder.addTestDevice("E3E402516D787A30836473F3775035F4");
                builder.addTestDevice("26C6E22A8075143152D5D51A60879084");
                builder.addTestDevice("E98953A391382A5A20DC4065C6B1BD15");
                builder.addTestDevice("E3F6D786E7FDEE95804F50F31FB88AFC");
                adView.loadAd(builder.build());
                adView.setAdListener(new AdViewVisibility(adView));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns at once when no interstitial exists. A loaded ad makes postAdView visible; otherwise
     * the old ad is detached and dropped, a new one is requested, and ImageAdVisibility takes over
     * its listener. That last step relies on loadInterstitial assigning interstitialAd again,
     * which it does only while IS_ADS_REMOVED is false.
     */
    public static void loadImageAd(final ImageView postAdView) {
        if (instance.interstitialAd == null) {
            return;
        }
        if (instance.interstitialAd.isLoaded()) {
            postAdView.setVisibility(View.VISIBLE);
        } else {
            instance.interstitialAd.setAdListener(null);
            instance.interstitialAd = null;
            instance.adRequest = null;
            instance.loadInterstitial();
            instance.interstitialAd.setAdListener(new ImageAdVisibility(postAdView));
        }
    }

    public static void bindAdClick(ImageView actionButton, ImageView postAdView) {
        actionButton.setOnClickListener(new AdClickListener(actionButton, postAdView));
    }

}
