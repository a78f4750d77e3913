package app.resize.crop;

import android.view.View;
import android.view.animation.Animation;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.RecentImagesActivity;

public class ShowViewAnimationListener
  implements Animation.AnimationListener
{
  public final RecentImagesActivity activity;

  public ShowViewAnimationListener(RecentImagesActivity activity)
  {
    this.activity = activity;
  }

  public void onAnimationEnd(Animation animation)
  {
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  /**
   * Shows the content group as soon as the animation starts, so it is visible
   * while animating in.
   */
  public void onAnimationStart(Animation animation)
  {
    this.activity.contentGroup.setVisibility(View.VISIBLE);
  }
}
