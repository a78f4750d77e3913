/* Stand-in for Google Mobile Ads' NativeContentAdView: the frame of a content ad, which never loads. */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeContentAdView extends NativeAdView {
    private View logoView;

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLogoView(View view) {
        logoView = view;
    }

    public View getLogoView() {
        return logoView;
    }

    /**
     * Binds nothing, unlike the SDK.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
