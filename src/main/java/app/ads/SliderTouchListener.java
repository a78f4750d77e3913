/*
 * Touch listener that calls SliderLayout.onTouchUp when a touch ends.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

import com.bramerel.crop.compressor.picture.resizer.editing.custom.SliderLayout;

public class SliderTouchListener implements View.OnTouchListener {

    public final SliderLayout slider;

    public SliderTouchListener(SliderLayout slider) {
        this.slider = slider;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction()== MotionEvent.ACTION_UP) {
            SliderLayout.onTouchUp(this.slider);
        }
        // Returning false leaves every event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
