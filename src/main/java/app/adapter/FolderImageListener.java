package app.adapter;

import android.widget.ImageView;

import c.c.a.d.d.b.b_2;
import c.c.a.h.b.j;
import c.c.a.h.e;

import com.bramerel.crop.compressor.picture.resizer.editing.R;

/**
 * Shows a folder thumbnail, or falls back to the launcher icon on failure.
 */
public class FolderImageListener implements e {
    public final FolderAdapter.FolderViewHolder holder;

    public FolderImageListener(FolderAdapter folderAdapter, FolderAdapter.FolderViewHolder folderViewHolder) {
        this.holder = folderViewHolder;
    }

    @Override
    public boolean a(Exception exc, Object model, j target, boolean isFirstResource) {
        this.holder.progressBar.setVisibility(8);
        this.holder.thumbnail.setImageResource(R.mipmap.ic_launcher);
        // Returning true consumes the event, so the library does not apply its own error drawable
        // over the icon set here.
        return true;
    }

    @Override
    public boolean a(Object obj, Object model, j target, boolean isFromMemoryCache, boolean isFirstResource) {
        b_2 drawable = (b_2) obj;
        this.holder.progressBar.setVisibility(8);
        this.holder.thumbnail.setImageDrawable(drawable);
        // The count and title are revealed only after a successful load, which keeps them tied to
        // a visible thumbnail.
        this.holder.countView.setVisibility(0);
        this.holder.titleView.setVisibility(0);
        this.holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return true;
    }
}
