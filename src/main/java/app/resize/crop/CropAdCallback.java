/*
 * Video lifecycle callback for CropActivity's ads. The constructor ignores its argument, and the
 * end of a video triggers nothing.
 */
package app.resize.crop;

import com.google.android.gms.ads.VideoController;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.CropActivity;

public class CropAdCallback extends VideoController.VideoLifecycleCallbacks {

    public CropAdCallback(CropActivity cropActivity) {
    }

    @Override
    public void onVideoEnd() {
    }
}
