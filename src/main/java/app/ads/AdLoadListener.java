/*
 * Logs the error code under NativeAdHelper.LOG_TAG when a native ad request fails to load.
 */
package app.ads;

import android.util.Log;

public final class AdLoadListener extends com.google.android.gms.ads.AdListener {
    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.i(NativeAdHelper.LOG_TAG, "onAdFailedToLoad: "+errorCode);
    }
}
