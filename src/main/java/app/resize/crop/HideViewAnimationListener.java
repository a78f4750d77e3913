package app.resize.crop;

import android.view.View;
import android.view.animation.Animation;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.RecentImagesActivity;

public class HideViewAnimationListener
  implements Animation.AnimationListener
{
  public final RecentImagesActivity activity;

  public HideViewAnimationListener(RecentImagesActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Hides the group only at the end, so it stays visible while animating out, then
   * takes no space.
   */
  public void onAnimationEnd(Animation animation)
  {
    this.activity.contentGroup.setVisibility(View.GONE);
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
  }
}
