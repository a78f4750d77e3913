/* Small working replacement for SimpleCropView (not served on Maven Central). */
package com.isseiaoki.simplecropview.callback;

public interface CropCallback extends Callback {
    void onSuccess(android.graphics.Bitmap cropped);
}
