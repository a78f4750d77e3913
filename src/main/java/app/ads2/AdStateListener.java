/*
 * Forwards interstitial load results to the static ApplicationClass.actionCallback and logs them.
 * When the ad closes, it discards the spent ad and request and starts a new interstitial load.
 */
package app.ads2;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

import com.bramerel.crop.compressor.picture.resizer.editing.ApplicationClass;

public final class AdStateListener extends AdListener
{
    public AdStateListener()
    {

    }

    @Override
    public void onAdClosed()
    {
        // The listener is detached and both references are cleared before loadInterstitial runs,
        // so the closed ad is not held once the next load begins.
        ApplicationClass.instance.interstitialAd.setAdListener(null);
        ApplicationClass.instance.interstitialAd = null;
        ApplicationClass.instance.adRequest = null;
        ApplicationClass.instance.loadInterstitial();
        // actionCallback is told only after the next load has begun.
        ApplicationClass.actionCallback.onLoadStarted();
    }

    @Override
    public void onAdFailedToLoad(int errCode)
    {
        Log.e("ApplicationClass", "onAdFailedToLoad: ");
        ApplicationClass.actionCallback.onLoadFailed();
    }
    @Override
    public void onAdLoaded()
    {
        Log.e("ApplicationClass", "onAdLoaded: ");
        ApplicationClass.actionCallback.onLoadFinished();
    }
}
