/*
 * Glide request listener for ImagesAdapter grid cells. On success or failure it hides the cell's
 * spinner, then shows either the loaded drawable or a pick-image placeholder. Both callbacks
 * return true, so Glide leaves the target alone and the image set here is the one shown.
 */
package app.adapter;

import android.view.View;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import com.bramerel.crop.compressor.picture.resizer.editing.R;

public class AlbumImageListener implements RequestListener<File, GlideDrawable> {
    public final ImagesAdapter.ImageViewHolder holder;

    public AlbumImageListener(ImagesAdapter imagesAdapter, ImagesAdapter.ImageViewHolder imageViewHolder) {
        this.holder = imageViewHolder;
    }

    @Override
    public boolean onException(Exception exc, File model, Target<GlideDrawable> target, boolean isFirstResource) {
        this.holder.progressBar.setVisibility(View.GONE);
        this.holder.image.setImageResource(R.drawable.ic_pick_image);
        return true;
    }

    @Override
    public boolean onResourceReady(GlideDrawable drawable, File model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        this.holder.progressBar.setVisibility(View.GONE);
        this.holder.image.setImageDrawable(drawable);
        return true;
    }
}
