/*
 * Shows a list of ad items in a RecyclerView. Each row displays the item's name and loads its
 * thumbnail as a bitmap through Glide into a PreviewTarget, which reveals the image container once
 * the bitmap arrives. Tapping the image opens the item's link through OpenUrlClickListener. Each
 * image is square, and its side is measured from a laid-out row by SizeLayoutListener and then
 * stored in the static itemSize. Until that value is set, each bind registers a layout listener.
 * After it is set, applyItemSize sizes rows directly.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.state.AdItem;

import com.bramerel.crop.compressor.picture.resizer.editing.R;

import java.util.ArrayList;
import java.util.List;

public class AdAdapter extends RecyclerView.Adapter {
    /**
     * Side length in pixels shared by all AdAdapter instances; 0 means no row has been measured
     * yet.
     */
    public static int itemSize;
    public Context context;
    public List<AdItem> items = new ArrayList<>();

    public class AdViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public RelativeLayout imageContainer;
        public ImageView cornerBadge;
        public ProgressBar progressBar;
        public TextView appName;
        public RelativeLayout imageLayout;

        public AdViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.iv_ad_image);
            this.imageContainer = view.findViewById(R.id.fl_ad_image);
            this.cornerBadge = view.findViewById(R.id.iv_corner_ad);
            this.progressBar = view.findViewById(R.id.progressBar);
            this.appName = view.findViewById(R.id.tv_app_name);
            this.imageLayout = view.findViewById(R.id.rll_ad_image);
        }
    }

    public AdAdapter(Context context, List<AdItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
        // Bound holders are kept out of the recycle pool.
        adViewHolder.setIsRecyclable(false);
        // Hidden until PreviewTarget receives the bitmap; if the load fails, PreviewTarget does
        // nothing, so the container stays invisible.
        adViewHolder.imageContainer.setVisibility(View.INVISIBLE);
        adViewHolder.appName.setText(this.items.get(i).name);
        // Before the first measurement, the size is applied later from the layout pass; afterwards
        // it is applied immediately on bind.
        if (itemSize == 0) {
            adViewHolder.imageLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SizeLayoutListener(this, adViewHolder));
        } else {
            applyItemSize(adViewHolder);
        }
        Glide.with(this.context).load(this.items.get(i).thumbImage).asBitmap().into(new PreviewTarget(this, adViewHolder));
        // The listener captures position i at bind time and reads items at click time.
        adViewHolder.image.setOnClickListener(new OpenUrlClickListener(this, i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.splash_row_ad_data, viewGroup, false));
    }

    public final void applyItemSize(AdViewHolder adViewHolder) {
        adViewHolder.imageContainer.getLayoutParams().height = itemSize;
        adViewHolder.imageContainer.getLayoutParams().width = itemSize;
        // Badge width is itemSize/3.6 and height is that times 90/87, each truncated by the cast;
        // for itemSize 360 the width is 100 and the height is 103.
        adViewHolder.cornerBadge.getLayoutParams().height = (int) ((((double) itemSize) / 3.6d) * 90.0d / 87.0d);
        adViewHolder.cornerBadge.getLayoutParams().width = (int) (((double) itemSize) / 3.6d);
    }
}
