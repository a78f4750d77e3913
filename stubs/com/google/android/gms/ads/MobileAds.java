/* Stand-in for Google Mobile Ads' MobileAds: initialising it sets up nothing, as no ad ever loads. */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
