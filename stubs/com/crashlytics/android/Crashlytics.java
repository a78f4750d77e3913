/* Stand-in for the Crashlytics kit (not rebuilt here): crashes are not reported anywhere. */
package com.crashlytics.android;

public final class Crashlytics {
}
