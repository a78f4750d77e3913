package app.ads2;

import android.util.Log;

import com.bramerel.crop.compressor.picture.resizer.editing.ApplicationClass;
import com.google.android.gms.ads.AdListener;

/**
 * Listener of a freshly loaded interstitial until a screen replaces it. A failed load is only
 * logged: reloading here would retry in a loop.
 */
public final class InterstitialAdListener extends AdListener
{
    public InterstitialAdListener(ApplicationClass app)
    {
    }

    @Override
    public void onAdFailedToLoad(int errorCode)
    {
        Log.e("ApplicationClass", "interstitial onAdFailedToLoad: " + errorCode);
    }
}
