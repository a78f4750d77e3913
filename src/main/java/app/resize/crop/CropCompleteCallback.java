/*
 * Hides CropActivity's loading indicator once the crop view finishes saving, whether the save
 * succeeds or fails. The output Uri is not used.
 */
package app.resize.crop;

import android.net.Uri;

import com.isseiaoki.simplecropview.callback.SaveCallback;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.CropActivity;

public class CropCompleteCallback implements SaveCallback {

    public final CropActivity activity;

    public CropCompleteCallback(CropActivity cropActivity) {
        this.activity = cropActivity;
    }

    @Override
    public void onError() {
        this.activity.dismissLoading();
    }

    @Override
    public void onSuccess(Uri outputUri) {
        this.activity.dismissLoading();
    }

}
