package app.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.crop.compressor.picture.resizer.editing.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

import app.state.ImageInfo;
import app.state.MediaStore2;

/**
 * The picked pictures on the resize, compress and PDF screen, as sorted by the picker: a header
 * row ("Landscape Images", "Portrait Images") over the pictures of each section.
 */
public class ResizeGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final MediaStore2 owner;

    public ResizeGridAdapter(Activity activity, MediaStore2 owner) {
        this.activity = activity;
        this.owner = owner;
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public RowHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemCount() {
        return owner.items == null ? 0 : owner.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return owner.items.get(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.item_resize_header : R.layout.item_resize_image;
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageInfo info = owner.items.get(position);
        if (info.viewType == 0) {
            ((TextView) holder.itemView).setText(info.title);
            return;
        }
        ImageView image = holder.itemView.findViewById(R.id.iv_picked);
        ((TextView) holder.itemView.findViewById(R.id.tv_picked_size)).setText(String.format(Locale.US, "%.2f MB", info.size));
        Glide.with(activity).load(new File(info.path)).centerCrop().error(R.drawable.ic_pick_image).into(image);
    }
}
