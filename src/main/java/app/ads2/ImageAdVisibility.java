/*
 * Shows an image ad slot when its ad loads. On a failed load it hides the slot and passes the same
 * ImageView back to ApplicationClass.loadImageAd.
 */
package app.ads2;

import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;

import com.bramerel.crop.compressor.picture.resizer.editing.ApplicationClass;

public final class ImageAdVisibility extends AdListener
{
    /**
     * Held so the listener can change this view's visibility.
     */
    public final ImageView imageView;

    public ImageAdVisibility(ImageView imageView)
    {
        this.imageView = imageView;
    }

    @Override
    public void onAdFailedToLoad(int errCode)
    {
        // The image is hidden before ApplicationClass.loadImageAd receives it.
        imageView.setVisibility(View.GONE);
        ApplicationClass.loadImageAd(imageView);
    }

    @Override
    public void onAdLoaded()
    {
        imageView.setVisibility(View.VISIBLE);
    }
}
