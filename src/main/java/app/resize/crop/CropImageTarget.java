/*
 * Glide target that receives a loaded bitmap for CropActivity. It hides the loading indicator and
 * places the bitmap in the crop view so cropping can begin.
 */
package app.resize.crop;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.CropActivity;

public class CropImageTarget extends SimpleTarget<Bitmap> {

    public final CropActivity activity;

    public CropImageTarget(CropActivity cropActivity) {
        this.activity = cropActivity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
        this.activity.dismissLoading();
        // Setting the bitmap replaces whatever image the crop view held before.
        this.activity.cropImageView.setImageBitmap(bitmap);
    }
}
