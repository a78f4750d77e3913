/*
 * Chains two animations on FullScreenAdActivity. When the animation it listens to ends, the
 * activity's download button starts the activity's shake animation. Start and repeat events are
 * ignored.
 */
package app.resize.crop;

import android.view.animation.Animation;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.FullScreenAdActivity;

public class FullScreenAnimationListener implements Animation.AnimationListener {

    public final FullScreenAdActivity activity;

    public FullScreenAnimationListener(FullScreenAdActivity fullScreenAdActivity) {
        this.activity = fullScreenAdActivity;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Both the button and the shake animation come from static getters that take the activity
        // as their argument.
        FullScreenAdActivity.getDownloadButton(this.activity).startAnimation(FullScreenAdActivity.getShakeAnimation(this.activity));
    }
}
