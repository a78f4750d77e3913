/*
 * Handler that moves its slider to the next slide, passing true, for every message it receives;
 * the message content is not read.
 */
package app.ads;

import android.os.Handler;
import android.os.Message;

import com.bramerel.crop.compressor.picture.resizer.editing.custom.SliderLayout;

public class SliderHandler extends Handler {

    public final SliderLayout slider;

    public SliderHandler(SliderLayout slider) {
        this.slider = slider;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.slider.moveToNextSlide(true);
    }
}
