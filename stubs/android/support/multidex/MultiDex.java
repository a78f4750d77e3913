/* Stand-in for the support MultiDex library: a JVM has no dex files, so there is nothing to install. */
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
