/*
 * Click handler that dismisses the dialog given at construction, whichever view was clicked.
 */
package app.adapter;

import android.app.Dialog;
import android.view.View;

public final class ViewCancelListener implements View.OnClickListener {
    private final Dialog dialog;

    public ViewCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
