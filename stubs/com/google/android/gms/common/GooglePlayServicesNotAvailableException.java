/* Stand-in for Google Play services' exception for a device without Play services; the advertising ID lookup
 * throws it. */
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
}
