package app.resize.crop;

import android.view.animation.Animation;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.RecentImagesActivity;

public class HideViewAnimationListener
  implements Animation.AnimationListener
{
  public final RecentImagesActivity activity;

  public HideViewAnimationListener(RecentImagesActivity paramRecentImagesActivity)
  {
    this.activity = paramRecentImagesActivity;
  }

  /**
   * Hides the group (8 = View.GONE) only at the end, so it stays visible while animating out, then
   * takes no space.
   */
  public void onAnimationEnd(Animation paramAnimation)
  {
    this.activity.contentGroup.setVisibility(8);
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public void onAnimationStart(Animation paramAnimation)
  {
  }
}
