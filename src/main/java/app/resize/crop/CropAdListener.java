package app.resize.crop;

import android.view.View;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.CropActivity;
import com.google.android.gms.ads.AdListener;

/**
 * Listener of the crop screen's native ad: a failed load frees the ad slot.
 */
public class CropAdListener extends AdListener {
    public final CropActivity activity;

    public CropAdListener(CropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.adPlaceholder.setVisibility(View.GONE);
    }
}
