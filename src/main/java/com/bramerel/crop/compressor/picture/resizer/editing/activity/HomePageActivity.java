package com.bramerel.crop.compressor.picture.resizer.editing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bramerel.crop.compressor.picture.resizer.editing.R;
import com.bramerel.crop.compressor.picture.resizer.editing.custom.SliderLayout;

import java.util.ArrayList;
import java.util.List;

import app.ads.CarouselAdapter;
import app.resize.crop.TabPageSelectListener;
import app.state.Album;
import app.state.AppLink;
import app.utils.AppConfig;
import ui.fragment.HomeFragment;
import ui.fragment.ItemListFragment;

/**
 * "More apps": a banner carousel of the promoted apps over tabs, "Home" first and then one tab
 * per app-center album, each listing its apps.
 */
public class HomePageActivity extends FragmentActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public final BitmapCollector collector = new BitmapCollector();

    /**
     * Banner bitmaps in the order they loaded, with the slide position of each.
     */
    public static class BitmapCollector {
        public final List<Bitmap> bitmaps = new ArrayList<>();
        public final List<Integer> positions = new ArrayList<>();
    }

    public static ViewPager getViewPager(HomePageActivity activity) {
        return activity.viewPager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        viewPager = findViewById(R.id.home_pager);
        tabLayout = findViewById(R.id.tabs);

        final List<Fragment> pages = new ArrayList<>();
        pages.add(new HomeFragment());
        tabLayout.addTab(tabLayout.newTab().setText("Home"));
        for (Album album : AppConfig.appCenterAlbums) {
            Bundle args = new Bundle();
            args.putString("id", album.name);
            ItemListFragment page = new ItemListFragment();
            page.setArguments(args);
            pages.add(page);
            tabLayout.addTab(tabLayout.newTab().setText(album.name));
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        tabLayout.addOnTabSelectedListener(new TabPageSelectListener(this));
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.getTabAt(position).select();
            }
        });

        List<AppLink> banners = new ArrayList<>();
        for (AppLink link : AppConfig.links) {
            if (link.bannerUrl != null && !link.bannerUrl.isEmpty()) {
                banners.add(link);
            }
        }
        SliderLayout slider = findViewById(R.id.slider);
        slider.setAdapter(new CarouselAdapter(this, banners, collector));
        if (banners.isEmpty()) {
            slider.setVisibility(View.GONE);
        }
    }
}
