/*
 * Glide target for AdAdapter thumbnails. When the bitmap arrives it puts it into the row's image,
 * requests garbage collection, then shows the image container and app name and hides the spinner.
 * On failure nothing changes, so the container stays hidden and the spinner keeps its state.
 */
package app.adapter;

import android.view.View;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class PreviewTarget extends SimpleTarget<Bitmap> {
    public final AdAdapter.AdViewHolder holder;

    public PreviewTarget(AdAdapter adapter, AdAdapter.AdViewHolder adViewHolder) {
        this.holder = adViewHolder;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        this.holder.image.setImageBitmap(bitmap);
        System.gc();
        this.holder.imageContainer.setVisibility(View.VISIBLE);
        this.holder.progressBar.setVisibility(View.INVISIBLE);
        this.holder.appName.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFailed(Exception exc, Drawable drawable) {
    }
}
