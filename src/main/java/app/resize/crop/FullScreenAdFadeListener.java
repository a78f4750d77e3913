/*
 * Animation listener for the full-screen ad that starts the activity's zoom-in animation on the ad
 * image when its own animation ends.
 */
package app.resize.crop;

import android.view.animation.Animation;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.FullScreenAdActivity;

public class FullScreenAdFadeListener
        implements Animation.AnimationListener
{
    public final FullScreenAdActivity activity;

    public FullScreenAdFadeListener(FullScreenAdActivity activity)
    {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation)
    {
        // Both the image and the animation come from static accessors on the activity.
        FullScreenAdActivity.getAdImage(this.activity).startAnimation(FullScreenAdActivity.getZoomInAnimation(this.activity));
    }

    public void onAnimationRepeat(Animation animation) {}

    public void onAnimationStart(Animation animation) {}
}
