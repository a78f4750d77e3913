/* Stand-in for Google Play services' exception for Play services that need repair; the advertising ID lookup
 * may throw it. */
package com.google.android.gms.common;

public final class GooglePlayServicesRepairableException extends Exception {
    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
