package app.ads;

import a.b.k.a.C;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.utils.AppConfig;

import c.g.b.a.h.a.DZ;
import c.g.b.a.h.a.Ue;
import c.g.b.a.h.a.Wb;
import c.g.b.a.h.a.ZZ;
import c.g.b.a.h.a.cc;
import c.g.b.a.h.a.haa;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.bramerel.crop.compressor.picture.resizer.editing.R;

import java.util.List;

/**
 * Loads one native ad into a container and binds ad fields to the grid layout views.
 */
public class NativeAdHelper {

    public static String LOG_TAG = "Ads_123";

    /**
     * Shared across all containers; NativeAdLoadedListener releases it when a newer ad arrives.
     */
    public static c.g.b.a.a.b.j currentAd;

    public static void loadAd(Context context, FrameLayout container) {
        // Loading proceeds only when AppConfig.areAdsRemoved returns true.
        if (!AppConfig.areAdsRemoved(context))
            return;

        String id = context.getString(R.string.native_ad_unit_id);

        C.a((Object) context, (Object) "context cannot be null");
        // Builder for the given ad unit; listener and failure callbacks are attached before the
        // loader is built.
        haa da = ZZ.a.c_4.a(context, id, new Ue());

        NativeAdLoadedListener listener = new NativeAdLoadedListener(context, container);
        try {
            da.a(new cc(listener));
        } catch (RemoteException e) {
            C.d("Failed to add google native ad listener", e);
        }

        AdLoadListener adLoadListener = new AdLoadListener();
        try {
            da.b(new DZ(adLoadListener));
        } catch (RemoteException e) {
            C.d("Failed to set AdListener.", e);
        }
        c.g.b.a.a.c_2 adLoader;
        // On RemoteException adLoader stays null and the call after this block throws.
        try {
            adLoader = new c.g.b.a.a.c_2(context, da.ea());
        } catch (RemoteException e) {
            C.c("Failed to build AdLoader.", e);
            adLoader = null;
        }

        // Starts the request with a default, empty ad request.
        adLoader.a(new c.g.b.a.a.d_2.a_2().a());
    }

    public static void populateAdView(c.g.b.a.a.b.j nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        // The video controller decides whether the media view or the static image view is bound.
        c.g.b.a.a.k videoController = nativeAd.f();

        videoController.a(new VideoEventListener());

        if (videoController.a()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        }
        else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            List<c.g.b.a.a.b.b_2.b_3> images = nativeAd.e();

            // With no images the image view stays empty but visible.
            if (images.size()!=0) {
                mainImageView.setImageDrawable(images.get(0).a());
            }
        }

        // Views must be registered with the ad view before setNativeAd so clicks and impressions
        // are attributed.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.d());
        ((TextView) adView.getBodyView()).setText(nativeAd.b());
        ((Button) adView.getCallToActionView()).setText(nativeAd.c());

        // The icon is read from the internal native ad implementation
        Wb unifiedNativeAdInternal = (Wb) nativeAd;

        // Ads without an icon hide the icon view instead of showing a blank slot.
        if (unifiedNativeAdInternal.c_4 == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAdInternal.c_4.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Called last so every asset view is already registered.
        adView.setNativeAd(nativeAd);
    }
}
