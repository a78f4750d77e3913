/* Stand-in for Google Mobile Ads' InterstitialAd: no ad ever loads, no failure is reported, isLoaded() is false
 * and show() does nothing, so every ad gate goes straight on. */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Always false, unlike the SDK.
        return false;
    }

    public void show() {
    }
}
