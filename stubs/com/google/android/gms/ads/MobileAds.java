/* Stand-in for Google Mobile Ads (not rebuilt here): no ad ever loads, no failure is reported, show() does nothing. */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
