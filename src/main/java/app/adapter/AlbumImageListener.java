package app.adapter;

import c.c.a.d.d.b.b_2;
import c.c.a.h.b.j;
import c.c.a.h.e;

import com.bramerel.crop.compressor.picture.resizer.editing.R;

/**
 * Thumbnail callback for image grid cells, with a pick-image placeholder on failure.
 */
public class AlbumImageListener implements e {
    public final ImagesAdapter.ImageViewHolder holder;

    public AlbumImageListener(ImagesAdapter imagesAdapter, ImagesAdapter.ImageViewHolder imageViewHolder) {
        this.holder = imageViewHolder;
    }

    @Override
    public boolean a(Exception exc, Object model, j target, boolean isFirstResource) {
        this.holder.progressBar.setVisibility(8);
        this.holder.image.setImageResource(R.drawable.ic_pick_image);
        // Returning true stops the library from replacing the placeholder with its own error
        // drawable.
        return true;
    }

    @Override
    public boolean a(Object obj, Object model, j target, boolean isFromMemoryCache, boolean isFirstResource) {
        b_2 drawable = (b_2) obj;
        this.holder.progressBar.setVisibility(8);
        this.holder.image.setImageDrawable(drawable);
        // Returning true means this code, not the library, sets the drawable on the view.
        return true;
    }
}
