package com.bramerel.crop.compressor.picture.resizer.editing.custom;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.Timer;

import app.ads.SlideAdvanceTask;
import app.ads.SlideMessageTask;
import app.ads.SliderHandler;
import app.ads.SliderTouchListener;

/**
 * Banner carousel: a pager that moves to the next slide every few seconds. A manual swipe pauses
 * the cycle, which starts again a little after the finger is lifted.
 */
public class SliderLayout extends RelativeLayout {
    public static final long SLIDE_PERIOD = 4000;

    public final ViewPager pager;
    public final SliderHandler slideHandler;
    public Timer cycleTimer;
    public Timer resumeTimer;

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        slideHandler = new SliderHandler(this);
        pager.setOnTouchListener(new SliderTouchListener(this));
    }

    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        startAutoCycle();
    }

    public synchronized void startAutoCycle() {
        stopAutoCycle();
        cycleTimer = new Timer(true);
        cycleTimer.schedule(new SlideMessageTask(this), SLIDE_PERIOD, SLIDE_PERIOD);
    }

    public synchronized void stopAutoCycle() {
        if (cycleTimer != null) {
            cycleTimer.cancel();
            cycleTimer = null;
        }
        if (resumeTimer != null) {
            resumeTimer.cancel();
            resumeTimer = null;
        }
    }

    /**
     * Runs on a timer thread, so it only restarts the cycle; the slides move on the main thread
     * through the handler.
     */
    public void onSlideTimer() {
        startAutoCycle();
    }

    public static Handler getSlideHandler(SliderLayout slider) {
        return slider.slideHandler;
    }

    public void moveToNextSlide(boolean smooth) {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null && adapter.getCount() > 0) {
            pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount(), smooth);
        }
    }

    public static void onTouchUp(SliderLayout slider) {
        synchronized (slider) {
            slider.stopAutoCycle();
            slider.resumeTimer = new Timer(true);
            slider.resumeTimer.schedule(new SlideAdvanceTask(slider), SLIDE_PERIOD);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoCycle();
        super.onDetachedFromWindow();
    }
}
