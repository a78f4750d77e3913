/*
 * Reacts to a smiley rating on SplashHomeActivity. Levels 0 to 2 show the same thanks toast,
 * levels 3 and 4 call the activity's openMarket, and any other level does nothing. The repeated
 * flag is never read, so choosing the same smiley again acts the same.
 */
package app.resize.crop;

import android.widget.Toast;

import com.hsalf.smilerating.SmileRating;
import com.bramerel.crop.compressor.picture.resizer.editing.activity.SplashHomeActivity;

public class RatingListener implements SmileRating.OnSmileySelectionListener {

    public final SplashHomeActivity activity;

    public RatingListener(SplashHomeActivity splashHomeActivity) {
        this.activity = splashHomeActivity;
    }

    @Override
    public void onSmileySelected(int level, boolean repeated) {
        if (level == 0) {
            Toast.makeText(this.activity, "Thanks for review", Toast.LENGTH_SHORT).show();
        } else if (level == 1) {
            Toast.makeText(this.activity, "Thanks for review", Toast.LENGTH_SHORT).show();
        } else if (level == 2) {
            Toast.makeText(this.activity, "Thanks for review", Toast.LENGTH_SHORT).show();
        } else if (level == 3) {
            this.activity.openMarket();
        } else if (level == 4) {
            this.activity.openMarket();
        }
    }
}
