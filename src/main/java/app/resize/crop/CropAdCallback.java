package app.resize.crop;

import c.g.b.a.a.k;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.CropActivity;

/**
 * Ad callback for the crop screen; it keeps no reference to the activity and ignores the event.
 */
public class CropAdCallback extends k.a_2 {

    public CropAdCallback(CropActivity cropActivity) {
    }

    @Override
    public void a() {
    }
}
