/* Stand-in for Google Mobile Ads' UnifiedNativeAdView: the frame of a native ad, which never loads. */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class UnifiedNativeAdView extends NativeAdView {
    private View iconView;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public View getIconView() {
        return iconView;
    }

    /**
     * Binds nothing, unlike the SDK.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }
}
