package app.resize.crop;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import c.i.a.b.b_2;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.CropActivity;

/**
 * Crop callback that hands the resulting bitmap to a background save task.
 */
public class CropBitmapCallback implements b_2 {

    public final CropActivity activity;

    public CropBitmapCallback(CropActivity cropActivity) {
        this.activity = cropActivity;
    }


    @Override
    public void a() {
    }

    @SuppressLint("StaticFieldLeak")
    public void saveBitmap(Bitmap bitmap) {
        // Each call starts a new task, so repeated calls save repeated files.
        new SaveCroppedTask(this, bitmap).execute(new Void[0]);
    }
}
