/*
 * Receives a loaded native ad and shows it in the container given at construction. The ad becomes
 * NativeAdHelper.currentAd, a new ad view is inflated and filled through populateAdView, and it
 * replaces whatever the container held before.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.bramerel.crop.compressor.picture.resizer.editing.R;

public final class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final Context context;
    public final FrameLayout container;

    public NativeAdLoadedListener(Context context, FrameLayout container) {
        this.context = context;
        this.container = container;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // The previously shown ad is released with destroy() before the static reference is overwritten,
        // so only one ad is held at a time.
        if (NativeAdHelper.currentAd != null) {
            NativeAdHelper.currentAd.destroy();
        }

        NativeAdHelper.currentAd = nativeAd;

        // The context must be an Activity to get its inflater; any other Context makes this cast
        // throw.
        LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();

        @SuppressLint("InflateParams")
        UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater.inflate(R.layout.layout_nativead_grid_three, null);
        NativeAdHelper.populateAdView(nativeAd, adView);
        // Clearing first leaves only the newest ad view in the container.
        this.container.removeAllViews();
        this.container.addView(adView);
    }
}
