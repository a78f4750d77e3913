/*
 * Receives the cropped bitmap from the crop view and hands it to a SaveCroppedTask, which saves it
 * off the main thread. Crop errors are ignored.
 */
package app.resize.crop;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import com.isseiaoki.simplecropview.callback.CropCallback;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.CropActivity;

public class CropBitmapCallback implements CropCallback {

    public final CropActivity activity;

    public CropBitmapCallback(CropActivity cropActivity) {
        this.activity = cropActivity;
    }


    @Override
    public void onError() {
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onSuccess(Bitmap bitmap) {
        // The task is given this callback and reaches the activity through its activity field.
        new SaveCroppedTask(this, bitmap).execute(new Void[0]);
    }
}
