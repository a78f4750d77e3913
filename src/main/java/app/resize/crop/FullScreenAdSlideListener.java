/*
 * Animation listener for the full-screen ad that starts the activity's zoom-out animation on the
 * ad image once its own animation ends; start and repeat events are ignored.
 */
package app.resize.crop;

import android.view.animation.Animation;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.FullScreenAdActivity;

public class FullScreenAdSlideListener
        implements Animation.AnimationListener
{
    public final FullScreenAdActivity activity;

    public FullScreenAdSlideListener(FullScreenAdActivity activity)
    {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation)
    {
        // The view and animation are read from the activity each time.
        FullScreenAdActivity.getAdImage(this.activity).startAnimation(FullScreenAdActivity.getZoomOutAnimation(this.activity));
    }

    public void onAnimationRepeat(Animation animation) {}

    public void onAnimationStart(Animation animation) {}
}
