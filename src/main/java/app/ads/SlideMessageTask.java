/*
 * Timer task that sends empty message 0 to the slider's handler, so the slide change runs on that
 * handler's thread rather than the Timer thread.
 */
package app.ads;

import com.bramerel.crop.compressor.picture.resizer.editing.custom.SliderLayout;

import java.util.TimerTask;

public class SlideMessageTask extends TimerTask {

    public final SliderLayout slider;

    public SlideMessageTask(SliderLayout slider) {
        this.slider = slider;
    }

    @Override
    public void run() {
        SliderLayout.getSlideHandler(this.slider).sendEmptyMessage(0);
    }
}
