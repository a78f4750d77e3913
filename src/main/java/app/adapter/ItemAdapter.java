package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramerel.crop.compressor.picture.resizer.editing.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.state.Album;
import app.state.AppLink;
import app.utils.AppConfig;

/**
 * Rows of promoted apps: "Home" lists the apps of every home section, any other key the apps of
 * the app-center album with that name. A tap opens the app's link.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
    public final Context context;
    public final List<AppLink> items = new ArrayList<>();

    public ItemAdapter(Context context, String key) {
        this.context = context;
        if ("Home".equals(key)) {
            for (Album album : AppConfig.homeAlbums) {
                items.addAll(album.items);
            }
        } else {
            for (Album album : AppConfig.appCenterAlbums) {
                if (album.name != null && album.name.equals(key)) {
                    items.addAll(album.items);
                }
            }
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView details;

        public ItemViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_app_icon);
            title = view.findViewById(R.id.tv_app_title);
            details = view.findViewById(R.id.tv_app_details);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        AppLink link = items.get(position);
        holder.title.setText(link.name);
        holder.details.setText("\u2605 " + link.stars + "   " + link.installRange + " installs");
        Glide.with(context).load(link.iconUrl).error(R.mipmap.ic_launcher).into(holder.icon);
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link.url))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
    }
}
