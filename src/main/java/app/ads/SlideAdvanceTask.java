/*
 * Timer task that calls onSlideTimer on its slider each time it runs, on the Timer's background
 * thread.
 */
package app.ads;

import com.bramerel.crop.compressor.picture.resizer.editing.custom.SliderLayout;

import java.util.TimerTask;

public class SlideAdvanceTask extends TimerTask {

    public final SliderLayout slider;

    public SlideAdvanceTask(SliderLayout slider) {
        this.slider = slider;
    }

    @Override
    public void run() {
        this.slider.onSlideTimer();
    }
}
