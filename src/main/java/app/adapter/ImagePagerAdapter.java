/*
 * Pager adapter that shows one zoomable page for each entry of images.viewerFiles. Each page is
 * inflated, added to the container and returned as its own key, so isViewFromObject is an identity
 * check. A file that exists is loaded as a bitmap through Glide, and ImageLoadListener toggles the
 * spinner, image and error views. A missing file shows the pick-image placeholder without loading.
 */
package app.adapter;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;

import java.io.File;

import app.state.MediaStore2;

import com.bramerel.crop.compressor.picture.resizer.editing.R;
import com.bramerel.crop.compressor.picture.resizer.editing.custom.zoomimageview.ZoomageView;

public class ImagePagerAdapter extends PagerAdapter {
    public Context context;
    public LayoutInflater inflater;
    public MediaStore2 images;

    public ImagePagerAdapter(Context context, MediaStore2 images) {
        this.context = context;
        this.images = images;
        // The string is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
    }

    @Override
    public int getCount() {
        // Read on every call, so the count follows whatever array viewerFiles refers to now.
        return this.images.viewerFiles.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        View page = this.inflater.inflate(R.layout.row_view_images, viewGroup, false);
        ZoomageView zoomageView = page.findViewById(R.id.iv_my_photos);
        ImageView imageView = page.findViewById(R.id.iv_currupt);
        ProgressBar progressBar = page.findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
        // Existence is checked once when the page is created.
        if (this.images.viewerFiles[i].exists()) {
            BitmapTypeRequest<File> request = Glide.with(this.context).load(this.images.viewerFiles[i]).asBitmap();
            request.listener(new ImageLoadListener(this, progressBar, zoomageView, imageView));
            request.skipMemoryCache(false);
            request.into(zoomageView);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            zoomageView.setVisibility(View.VISIBLE);
            zoomageView.setImageResource(R.drawable.ic_pick_image);
        }
        // The page must be in the container before it is returned, since the returned object is
        // the same view.
        viewGroup.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // The cast requires the root of the page layout to be a LinearLayout.
        viewGroup.removeView((LinearLayout) obj);
    }
}
