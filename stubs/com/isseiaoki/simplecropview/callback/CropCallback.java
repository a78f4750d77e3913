/* SimpleCropView's callback that receives the cropped picture. */
package com.isseiaoki.simplecropview.callback;

public interface CropCallback extends Callback {
    void onSuccess(android.graphics.Bitmap cropped);
}
