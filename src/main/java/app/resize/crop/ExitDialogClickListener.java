package app.resize.crop;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.SplashHomeActivity;

/**
 * "No" on the promo home's exit dialog: closes the dialog, goes to the home screen and closes the
 * promo home.
 */
public class ExitDialogClickListener implements View.OnClickListener {
    public final SplashHomeActivity activity;
    public final Dialog dialog;

    public ExitDialogClickListener(SplashHomeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
