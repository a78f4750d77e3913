/*
 * Keeps ViewImageActivity's page indicator in step with its ViewPager by passing the position on
 * every scroll callback. Selection and scroll-state events are ignored.
 */
package app.resize.crop;

import android.support.v4.view.ViewPager;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.ViewImageActivity;

public class ViewPagerListener implements ViewPager.OnPageChangeListener {

    public final ViewImageActivity activity;

    public ViewPagerListener(ViewImageActivity viewImageActivity) {
        this.activity = viewImageActivity;
    }

    @Override
    public void onPageSelected(int value) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the first page currently shown, so during a drag toward the next page the
        // indicator stays on the current one until that page is fully shown.
        ViewImageActivity.updatePageIndicator(this.activity, position);
    }

    @Override
    public void onPageScrollStateChanged(int value) {
    }
}
