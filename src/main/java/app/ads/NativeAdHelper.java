/*
 * Requests a native ad through the ads SDK and fills an inflated ad view with its assets. loadAd
 * builds an AdLoader whose success callback goes to NativeAdLoadedListener and whose failure
 * callback goes to AdLoadListener, which only logs. On success the listener stores the ad in the
 * shared static currentAd and calls populateAdView. populateAdView shows either the video media
 * view or the first static image, then the headline, body, call to action and optional icon.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.utils.AppConfig;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.bramerel.crop.compressor.picture.resizer.editing.R;

import java.util.List;

public class NativeAdHelper {

    /**
     * Shared log tag, also used by AdLoadListener.
     */
    public static String LOG_TAG = "Ads_123";

    /**
     * The ad currently on screen; NativeAdLoadedListener destroys it before replacing it with a
     * newly loaded ad.
     */
    public static UnifiedNativeAd currentAd;

    public static void loadAd(Context context, FrameLayout container) {
        if (!AppConfig.areAdsRemoved(context))
            return;

        // The ad unit id comes from string resources.
        String id = context.getString(R.string.native_ad_unit_id);

        NativeAdLoadedListener listener = new NativeAdLoadedListener(context, container);
        AdLoadListener adLoadListener = new AdLoadListener();
        AdLoader adLoader = new AdLoader.Builder(context, id).forUnifiedNativeAd(listener).withAdListener(adLoadListener).build();
        // The request is asynchronous, so this method returns before any ad arrives and the result
        // is delivered only through the two listeners.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public static void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        VideoController videoController = nativeAd.getVideoController();

        // Callbacks are attached whether or not the ad has video.
        videoController.setVideoLifecycleCallbacks(new VideoEventListener());

        // Exactly one of the two media views is registered with the ad view and the other is
        // hidden. With video, the MediaView plays it; otherwise the ImageView is used.
        if (videoController.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        }
        else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            List<NativeAd.Image> images = nativeAd.getImages();

            // An empty image list leaves the image view blank. When images exist, only the first
            // is shown.
            if (images.size()!=0) {
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }

        // Each asset view is registered on the ad view so the SDK knows which view shows which
        // asset; the casts below assume the layout's types.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());


        // The icon is optional: without one the icon view is hidden, and with one its visibility
        // is set explicitly.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Called last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }
}
