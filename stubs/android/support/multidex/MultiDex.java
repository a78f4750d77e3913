/* The support MultiDex: the app's classes all load from one class path, so install() has nothing to add. */
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    /**
     * This is empty here. The real install loads the extra dex files on devices before Android 5.
     */
    public static void install(Context context) {
    }
}
