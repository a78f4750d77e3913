/* Stand-in for the Crashlytics kit: crashes are reported nowhere. */
package com.crashlytics.android;

public final class Crashlytics {
}
