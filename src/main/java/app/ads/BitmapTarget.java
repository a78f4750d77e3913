/*
 * Glide target for one carousel item: when the bitmap arrives it goes into the item's image view
 * and the loading view is hidden, while a failed load leaves both views as they were.
 */
package app.ads;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

public class BitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {

    /**
     * The item view whose image and loading views the result updates.
     */
    public final CarouselAdapter.CarouselState.CarouselItemView holder;

    public BitmapTarget(CarouselAdapter.CarouselState adapter, CarouselAdapter.CarouselState.CarouselItemView holder) {
        this.holder = holder;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
        this.holder.imageView.setImageBitmap(bitmap);
        this.holder.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
    }
}
