/* SimpleCropView's callback that receives the Uri of the saved crop. */
package com.isseiaoki.simplecropview.callback;

public interface SaveCallback extends Callback {
    void onSuccess(android.net.Uri outputUri);
}
