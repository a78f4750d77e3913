/* Small working replacement for SimpleCropView (not served on Maven Central). */
package com.isseiaoki.simplecropview.callback;

public interface SaveCallback extends Callback {
    void onSuccess(android.net.Uri outputUri);
}
