package app.resize.crop;

import android.support.design.widget.TabLayout;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.HomePageActivity;

public class TabPageSelectListener
  implements TabLayout.OnTabSelectedListener
{
  public final HomePageActivity activity;

  public TabPageSelectListener(HomePageActivity paramHomePageActivity)
  {
    this.activity = paramHomePageActivity;
  }

  public void onTabReselected(TabLayout.Tab paramf)
  {
  }

  public void onTabUnselected(TabLayout.Tab paramf)
  {
  }

  /**
   * Only this callback acts: it moves the view pager to the item given by the argument's position.
   */
  public void onTabSelected(TabLayout.Tab paramf)
  {
    HomePageActivity.getViewPager(this.activity).setCurrentItem(paramf.getPosition());
  }
}
