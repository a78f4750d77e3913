/*
 * Swaps an idle image for an animated loading image when a view is clicked. If ApplicationClass
 * reports an interstitial ready, it shows the interstitial with a LoadingAnimationAd attached;
 * that listener gets this object so the ad's callbacks can reset both images. If no interstitial
 * is ready, both images are hidden at once.
 */
package app.ads2;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bramerel.crop.compressor.picture.resizer.editing.ApplicationClass;

public final class AdClickListener implements View.OnClickListener
{
    public final ImageView idleImage;
    public final ImageView loadingImage;

    public AdClickListener(ImageView idleImage, ImageView loadingImage)
    {
        this.idleImage = idleImage;
        this.loadingImage = loadingImage;
    }

    @Override
    public void onClick(View v)
    {
        idleImage.setVisibility(View.GONE);
        // The loading image's background must be an AnimationDrawable, or the cast on the next
        // line throws ClassCastException.
        loadingImage.setVisibility(View.VISIBLE);
        ((AnimationDrawable) loadingImage.getBackground()).start();

        if (ApplicationClass.instance.isInterstitialReady())
        {
            // The listener is set before show(), so it receives the close event of the ad being
            // shown.
            ApplicationClass.instance.interstitialAd.setAdListener(new LoadingAnimationAd(this));
            ApplicationClass.instance.interstitialAd.show();
        }
        else
        {
            loadingImage.setVisibility(View.GONE);
            idleImage.setVisibility(View.GONE);
        }
    }
}
