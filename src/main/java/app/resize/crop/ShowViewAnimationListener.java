package app.resize.crop;

import android.view.animation.Animation;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.RecentImagesActivity;

public class ShowViewAnimationListener
  implements Animation.AnimationListener
{
  public final RecentImagesActivity activity;

  public ShowViewAnimationListener(RecentImagesActivity paramRecentImagesActivity)
  {
    this.activity = paramRecentImagesActivity;
  }

  public void onAnimationEnd(Animation paramAnimation)
  {
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  /**
   * Shows the content group (0 = View.VISIBLE) as soon as the animation starts, so it is visible
   * while animating in.
   */
  public void onAnimationStart(Animation paramAnimation)
  {
    this.activity.contentGroup.setVisibility(0);
  }
}
