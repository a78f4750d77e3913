/*
 * Glide request listener for FolderAdapter rows. Both outcomes hide the spinner. Failure shows the
 * launcher icon, and success shows the drawable, makes the title and count visible and sets
 * centre-crop scaling. Returning true means Glide does not also set the image on the target.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import com.bramerel.crop.compressor.picture.resizer.editing.R;

public class FolderImageListener implements RequestListener<File, GlideDrawable> {
    public final FolderAdapter.FolderViewHolder holder;

    public FolderImageListener(FolderAdapter folderAdapter, FolderAdapter.FolderViewHolder folderViewHolder) {
        this.holder = folderViewHolder;
    }

    @Override
    public boolean onException(Exception exc, File model, Target<GlideDrawable> target, boolean isFirstResource) {
        this.holder.progressBar.setVisibility(View.GONE);
        this.holder.thumbnail.setImageResource(R.mipmap.ic_launcher);
        // The title and count views are left at their current visibility on failure.
        return true;
    }

    @Override
    public boolean onResourceReady(GlideDrawable drawable, File model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        this.holder.progressBar.setVisibility(View.GONE);
        this.holder.thumbnail.setImageDrawable(drawable);
        // The title and count become visible only after a thumbnail has loaded.
        this.holder.countView.setVisibility(View.VISIBLE);
        this.holder.titleView.setVisibility(View.VISIBLE);
        this.holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return true;
    }
}
