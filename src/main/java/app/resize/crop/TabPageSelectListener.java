package app.resize.crop;

import android.support.design.widget.TabLayout;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.HomePageActivity;

public class TabPageSelectListener
  implements TabLayout.c_2
{
  public final HomePageActivity activity;

  public TabPageSelectListener(HomePageActivity paramHomePageActivity)
  {
    this.activity = paramHomePageActivity;
  }

  public void a(TabLayout.f paramf)
  {
  }

  public void b(TabLayout.f paramf)
  {
  }

  /**
   * Only this callback acts: it moves the view pager to the item given by the argument's d.
   */
  public void c(TabLayout.f paramf)
  {
    HomePageActivity.getViewPager(this.activity).setCurrentItem(paramf.d);
  }
}
