/*
 * Glide listener for one ImagePagerAdapter page. It swaps between three views: the spinner, the
 * zoomable image and an error image. Failure hides the zoom view and shows the error image;
 * success does the reverse and puts the bitmap into the zoom view. Both callbacks return false, so
 * Glide still delivers the result to its target as well.
 */
package app.adapter;

import android.view.View;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import com.bramerel.crop.compressor.picture.resizer.editing.custom.zoomimageview.ZoomageView;

public class ImageLoadListener implements RequestListener<File, Bitmap> {
    public final ProgressBar progressBar;
    public final ImageView errorView;
    public final ZoomageView zoomView;

    public ImageLoadListener(ImagePagerAdapter adapter, ProgressBar progressBar, ZoomageView zoomageView, ImageView imageView) {
        this.progressBar = progressBar;
        this.zoomView = zoomageView;
        this.errorView = imageView;
    }

    @Override
    public boolean onException(Exception exc, File model, Target<Bitmap> target, boolean isFirstResource) {
        progressBar.setVisibility(View.INVISIBLE);
        zoomView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        // Returning false lets Glide run its own failure handling on the target after these
        // visibility changes.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, File model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        Log.e("CustomPagerAdapter", "onResourceReady: ->> " + bitmap);
        progressBar.setVisibility(View.INVISIBLE);
        zoomView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        zoomView.setImageBitmap(bitmap);
        // Glide then also sets the bitmap on its target, which is the same zoom view.
        return false;
    }
}
