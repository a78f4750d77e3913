package app.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.crop.compressor.picture.resizer.editing.R;
import com.bramerel.crop.compressor.picture.resizer.editing.activity.RecentImagesActivity;
import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;

import app.state.MediaStore2;
import app.utils.ImageUtils;

/**
 * The files of one output folder on the Recent screen: a grid of pictures, or a list of PDFs
 * with a delete button each. A tap opens the file; a long press on a picture starts selection,
 * and while selecting a tap toggles a picture. The selected paths are kept in state.selectedPaths.
 */
public class ImagesAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static boolean selectionMode = false;

    public final Activity activity;
    public final MediaStore2 state;
    public final String type;
    public File[] files;

    public ImagesAdapter2(Activity activity, MediaStore2 state, String type) {
        this.activity = activity;
        this.state = state;
        this.type = type;
        selectionMode = false;
        state.selectedPaths.clear();
    }

    public static class FileHolder extends RecyclerView.ViewHolder {
        public FileHolder(View view) {
            super(view);
        }
    }

    public void clearSelection() {
        state.selectedPaths.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = "pdf".equals(type) ? R.layout.item_pdf : R.layout.item_gallery_images;
        return new FileHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        File file = files[position];
        RecentImagesActivity screen = (RecentImagesActivity) activity;
        if ("pdf".equals(type)) {
            ((TextView) holder.itemView.findViewById(R.id.tv_pdf_name)).setText(file.getName());
            ((TextView) holder.itemView.findViewById(R.id.tv_pdf_size))
                    .setText(new DecimalFormat("0.00").format(ImageUtils.getFileSizeMb(file)) + " MB");
            holder.itemView.setOnClickListener(v -> screen.showAdForPosition(position));
            holder.itemView.findViewById(R.id.iv_pdf_delete).setOnClickListener(v -> new AlertDialog.Builder(activity)
                    .setMessage("Are you sure you want to delete this PDF?")
                    .setPositiveButton("YES", (dialog, which) -> screen.deletePdf(position))
                    .setNegativeButton("NO", DialogDismissListener.INSTANCE)
                    .create().show());
            return;
        }
        View selected = holder.itemView.findViewById(R.id.relSelectes);
        holder.itemView.findViewById(R.id.progressBar).setVisibility(View.GONE);
        selected.setVisibility(state.selectedPaths.contains(file.getAbsolutePath()) ? View.VISIBLE : View.GONE);
        Glide.with(activity).load(file).centerCrop().override(200, 200).error(R.drawable.ic_pick_image)
                .into((ImageView) holder.itemView.findViewById(R.id.galleryImage));
        holder.itemView.setOnClickListener(v -> {
            if (!selectionMode) {
                screen.showAdForPosition(position);
                return;
            }
            if (state.selectedPaths.remove(file.getAbsolutePath())) {
                selected.setVisibility(View.GONE);
                if (state.selectedPaths.isEmpty()) {
                    selectionMode = false;
                    screen.toggleButtons(0);
                }
            } else {
                state.selectedPaths.add(file.getAbsolutePath());
                selected.setVisibility(View.VISIBLE);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (!selectionMode) {
                selectionMode = true;
                state.selectedPaths.add(file.getAbsolutePath());
                selected.setVisibility(View.VISIBLE);
                screen.toggleButtons(1);
            }
            return true;
        });
    }
}
