package app.ads2;

import android.util.Log;

import c.g.b.a.a.b_2;

import com.bramerel.crop.compressor.picture.resizer.editing.ApplicationClass;

public final class AdStateListener extends b_2
{
    public AdStateListener()
    {

    }

    @Override
    public void a()
    {
        // The closed interstitial and its request are cleared before loadInterstitialAd starts the
        // next one.
        ApplicationClass.instance.interstitialAd.a((b_2) null);
        ApplicationClass.instance.interstitialAd = null;
        ApplicationClass.instance.adRequest = null;
        ApplicationClass.instance.loadInterstitialAd();
        // adListener is told only after the next load has begun.
        ApplicationClass.adListener.onAdClosed();
    }

    @Override
    public void a(int errCode)
    {
        // errCode is not logged.
        Log.e("ApplicationClass", "onAdFailedToLoad: ");
        ApplicationClass.adListener.onAdFailedToLoad();
    }
    @Override
    public void d()
    {
        Log.e("ApplicationClass", "onAdLoaded: ");
        ApplicationClass.adListener.onAdLoaded();
    }
}
