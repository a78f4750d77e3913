package app.ads;

import android.util.Log;

/**
 * Only logs load failures; no retry happens here.
 */
public final class AdLoadListener extends c.g.b.a.a.b_2 {
    @Override
    public void a(int errorCode) {
        Log.i(NativeAdHelper.LOG_TAG, "onAdFailedToLoad: "+errorCode);
    }
}
