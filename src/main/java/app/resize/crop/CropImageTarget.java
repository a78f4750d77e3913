package app.resize.crop;

import android.graphics.Bitmap;

import c.c.a.h.a.c_2;
import c.c.a.h.b.g;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.CropActivity;

/**
 * Image-load target for the crop screen: notifies the activity, then shows the loaded bitmap in
 * the crop view.
 */
public class CropImageTarget extends g {

    public final CropActivity activity;

    public CropImageTarget(CropActivity cropActivity) {
        this.activity = cropActivity;
    }

    @Override
    public void a(Object obj, c_2 transition) {
        // The cast assumes the load was requested as a Bitmap, otherwise it throws
        // ClassCastException.
        Bitmap bitmap = (Bitmap) obj;
        CropActivity.onImageLoaded(this.activity);
        CropActivity.getCropImageView(this.activity).setImageBitmap(bitmap);
    }
}
