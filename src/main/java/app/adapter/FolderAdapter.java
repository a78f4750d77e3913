/*
 * Backs an AdapterView with one row per album, each row a map with "album_name", "count" and
 * "path" keys. Row views are reused through a FolderViewHolder kept in the view's tag. Each bind
 * sets the title and count, then loads the file at "path" as a centre-cropped thumbnail through
 * Glide. FolderImageListener hides the spinner when that load ends. Tapping a row starts
 * ImagesActivity for result with request code 10, passing the album's name and path.
 */
package app.adapter;

import android.graphics.Color;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.state.MediaStore2;

import com.bramerel.crop.compressor.picture.resizer.editing.R;
import com.bramerel.crop.compressor.picture.resizer.editing.activity.ImagesActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class FolderAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<HashMap<String, String>> folders;

    public class FolderViewHolder {
        public ConstraintLayout root;
        public ImageView thumbnail;
        public ProgressBar progressBar;
        public TextView countView;
        public TextView titleView;

        public FolderViewHolder() {
        }
    }

    /**
     * The mediaStore argument is not kept.
     */
    public FolderAdapter(Context context, ArrayList<HashMap<String, String>> folders, MediaStore2 mediaStore) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public int getCount() {
        return this.folders.size();
    }

    @Override
    public Object getItem(int i) {
        return this.folders.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns the first index whose map equals the one at i, so if maps at positions 2 and 5
        // are equal, getItemId(5) is 2.
        return this.folders.indexOf(this.folders.get(i));
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View row;
        FolderViewHolder folderViewHolder;
        // A null view means a new row, so the layout is inflated and its holder stored in the tag.
        // Otherwise the tag supplies the cached holder.
        if (view == null) {
            folderViewHolder = new FolderViewHolder();
            row = LayoutInflater.from(this.context).inflate(R.layout.item_gallery_folder, viewGroup, false);
            folderViewHolder.thumbnail = row.findViewById(R.id.galleryImage);
            folderViewHolder.countView = row.findViewById(R.id.gallery_count);
            folderViewHolder.titleView = row.findViewById(R.id.gallery_title);
            folderViewHolder.progressBar = row.findViewById(R.id.progressBar);
            folderViewHolder.root = row.findViewById(R.id.cl_main);
            row.setTag(folderViewHolder);
        } else {
            row = view;
            folderViewHolder = (FolderViewHolder) view.getTag();
        }
        // Child views take the row position as their id; the holder keeps direct references, so
        // later lookups by layout id are not needed.
        folderViewHolder.thumbnail.setId(i);
        folderViewHolder.countView.setId(i);
        folderViewHolder.titleView.setId(i);
        folderViewHolder.progressBar.setId(i);
        folderViewHolder.root.setId(i);
        // Multiplying by white leaves the spinner's own colours unchanged wherever they are
        // already opaque.
        folderViewHolder.progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        try {
            if (this.folders != null && this.folders.size() > 0) {
                HashMap<String, String> folder = this.folders.get(i);
                folderViewHolder.titleView.setText(folder.get("album_name"));
                folderViewHolder.countView.setText(folder.get("count"));
                folderViewHolder.progressBar.setVisibility(View.VISIBLE);
                // A missing "path" makes requireNonNull throw, and the catch below only prints it.
                // The title and count stay set and the spinner stays visible.
                DrawableTypeRequest<File> request = Glide.with(this.context).load(new File(Objects.requireNonNull(folder.get("path"))));
                request.centerCrop();
                request.error(R.mipmap.ic_launcher);
                request.diskCacheStrategy(DiskCacheStrategy.ALL);
                // Passing false keeps the memory cache in use alongside the full disk cache set
                // above.
                request.skipMemoryCache(false);
                request.listener(new FolderImageListener(this, folderViewHolder));
                request.into(folderViewHolder.thumbnail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listener looks up folders.get(i) when clicked, so it uses the list contents at that
        // moment.
        folderViewHolder.root.setOnClickListener(view1 -> {
            Intent intent = new Intent(context, ImagesActivity.class);
            intent.putExtra("name", folders.get(i).get("album_name"));
            intent.putExtra("album_path", folders.get(i).get("path"));
            ((Activity) context).startActivityForResult(intent, 10);
        });
        return row;
    }

}
