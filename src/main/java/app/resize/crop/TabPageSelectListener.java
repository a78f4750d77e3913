package app.resize.crop;

import android.support.design.widget.TabLayout;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.HomePageActivity;

public class TabPageSelectListener
  implements TabLayout.OnTabSelectedListener
{
  public final HomePageActivity activity;

  public TabPageSelectListener(HomePageActivity activity)
  {
    this.activity = activity;
  }

  public void onTabReselected(TabLayout.Tab tab)
  {
  }

  public void onTabUnselected(TabLayout.Tab tab)
  {
  }

  /**
   * Only this callback acts: it moves the view pager to the item given by the argument's position.
   */
  public void onTabSelected(TabLayout.Tab tab)
  {
    HomePageActivity.getViewPager(this.activity).setCurrentItem(tab.getPosition());
  }
}
