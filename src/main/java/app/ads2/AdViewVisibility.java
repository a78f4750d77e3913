/*
 * Ties a banner AdView's visibility to load results: it is shown on load and set to GONE on
 * failure. Close, open and click events leave it as it is.
 */
package app.ads2;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import com.google.android.gms.ads.AdView;

/**
 * Ad listener that controls the visibility of an {@link AdView}.
 */
public final class AdViewVisibility extends AdListener
{
    /**
     * Held so the callbacks can change this view's visibility.
     */
    public final AdView adView;

    public AdViewVisibility(AdView adView)
    {
        this.adView = adView;
    }

    @Override
    public void onAdClosed()
    {}

    @Override
    public void onAdFailedToLoad(int errCode)
    {
        this.adView.setVisibility(View.GONE);
    }

    @Override
    public void onAdOpened()
    {}

    @Override
    public void onAdLoaded()
    {
        this.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdClicked()
    {}
}
