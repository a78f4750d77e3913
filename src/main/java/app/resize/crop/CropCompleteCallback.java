package app.resize.crop;

import c.i.a.b.d_2;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.CropActivity;

/**
 * Forwards crop completion from the crop library to the activity.
 */
public class CropCompleteCallback implements d_2 {

    public final CropActivity activity;

    public CropCompleteCallback(CropActivity cropActivity) {
        this.activity = cropActivity;
    }

    @Override
    public void a() {
        CropActivity.onCropComplete(this.activity);
    }

}
