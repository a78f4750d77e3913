package app.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Receives the loaded preview bitmap for an ad row and reveals the image and name once it is
 * ready.
 */
public class PreviewTarget extends SimpleTarget<Bitmap> {
    public final AdAdapter.AdViewHolder holder;

    public PreviewTarget(AdAdapter adapter, AdAdapter.AdViewHolder adViewHolder) {
        this.holder = adViewHolder;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        this.holder.image.setImageBitmap(bitmap);
        System.gc();
        // The container was hidden at bind time, so it only becomes visible here, after a
        // successful load.
        this.holder.imageContainer.setVisibility(0);
        this.holder.progressBar.setVisibility(4);
        this.holder.appName.setVisibility(0);
    }

    @Override
    public void onLoadFailed(Exception exc, Drawable drawable) {
    }
}
