/*
 * Interstitial listener that AdClickListener installs just before showing the ad. It works on the
 * idle and loading images of that click listener. When the ad closes, it hides both images, puts
 * the filling animation on the idle image and starts it, and then passes the idle image to
 * ApplicationClass.loadImageAd.
 */
package app.ads2;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.google.android.gms.ads.AdListener;

import com.bramerel.crop.compressor.picture.resizer.editing.ApplicationClass;
import com.bramerel.crop.compressor.picture.resizer.editing.R;

public class LoadingAnimationAd extends AdListener
{
    /**
     * Gives access to the idle and loading images of the click that showed the ad.
     */
    public final AdClickListener holder;

    public LoadingAnimationAd(AdClickListener holder)
    {
        this.holder = holder;
    }

    @Override
    public void onAdClosed()
    {
        holder.loadingImage.setVisibility(View.GONE);
        holder.idleImage.setVisibility(View.GONE);
        // The resource must inflate to an AnimationDrawable, because the next line casts the
        // background to one.
        holder.idleImage.setBackgroundResource(R.drawable.animation_list_filling);
        ((AnimationDrawable) holder.idleImage.getBackground()).start();
        ApplicationClass.loadImageAd(holder.idleImage);
    }

    @Override
    public void onAdLoaded()
    {
        // Both images stay hidden here; only onAdClosed() restarts the filling animation.
        holder.loadingImage.setVisibility(View.GONE);
        holder.idleImage.setVisibility(View.GONE);
    }

    @Override
    public void onAdFailedToLoad(int errCode)
    {
        // Same end state as onAdLoaded(): both images hidden.
        holder.loadingImage.setVisibility(View.GONE);
        holder.idleImage.setVisibility(View.GONE);
    }
}
