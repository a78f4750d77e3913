package app.resize.crop;

import android.graphics.Bitmap;

import c.c.a.h.a.c_2;
import c.c.a.h.b.g;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.CropActivity;

/**
 * Preview-load target: notifies the activity, then places the preview bitmap in the crop view.
 */
public class CropPreviewTarget extends g {

    public final CropActivity activity;

    public CropPreviewTarget(CropActivity cropActivity) {
        this.activity = cropActivity;
    }

    @Override
    public void a(Object obj, c_2 transition) {
        // The cast assumes a Bitmap load, as in the full-image target.
        Bitmap bitmap = (Bitmap) obj;
        CropActivity.onPreviewLoaded(this.activity);
        CropActivity.getCropImageView(this.activity).setImageBitmap(bitmap);
    }
}
