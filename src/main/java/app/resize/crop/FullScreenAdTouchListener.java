package app.resize.crop;

import android.view.MotionEvent;
import android.view.View;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.FullScreenAdActivity;

/**
 * A tap on the full-screen promo image opens the store page of the promoted app, as the Download
 * button does.
 */
public class FullScreenAdTouchListener implements View.OnTouchListener {
    public final FullScreenAdActivity activity;

    public FullScreenAdTouchListener(FullScreenAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.onClick(FullScreenAdActivity.getDownloadButton(activity));
        }
        return true;
    }
}
