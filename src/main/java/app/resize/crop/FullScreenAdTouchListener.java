package app.resize.crop;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.FullScreenAdActivity;

import app.utils.AppConfig;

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
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        String packageId = AppConfig.tempFiles != null && AppConfig.tempFiles.size() > 0
                ? AppConfig.tempFiles.get(AppConfig.counter).getName().replace("_", ".").replace(".jpg", "")
                : AppConfig.croppedItems.get(AppConfig.counter).packageName;
        AppConfig.adsEnabled = true;
        FullScreenAdActivity.setMarketIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId)));
        try {
            activity.startActivity(FullScreenAdActivity.getMarketIntent(activity));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageId)));
        }
        return true;
    }
}
