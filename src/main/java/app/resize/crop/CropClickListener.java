package app.resize.crop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.isseiaoki.simplecropview.CropImageView;
import com.bramerel.crop.compressor.picture.resizer.editing.R;
import com.bramerel.crop.compressor.picture.resizer.editing.activity.CropActivity;

/**
 * Handles the crop screen buttons: aspect-ratio presets, rotation, cancel and done.
 */
public class CropClickListener implements View.OnClickListener {

    public final CropActivity activity;

    public CropClickListener(CropActivity cropActivity) {
        this.activity = cropActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button16_9:
                CropActivity.getCropImageView(this.activity).setCropMode(CropImageView.a_2.RATIO_16_9);
                return;
            case R.id.button1_1:
                CropActivity.getCropImageView(this.activity).setCropMode(CropImageView.a_2.SQUARE);
                return;
            case R.id.button3_4:
                CropActivity.getCropImageView(this.activity).setCropMode(CropImageView.a_2.RATIO_3_4);
                return;
            case R.id.button4_3:
                CropActivity.getCropImageView(this.activity).setCropMode(CropImageView.a_2.RATIO_4_3);
                return;
            case R.id.button9_16:
                CropActivity.getCropImageView(this.activity).setCropMode(CropImageView.a_2.RATIO_9_16);
                return;
            case R.id.buttonCircle:
                CropActivity.getCropImageView(this.activity).setCropMode(CropImageView.a_2.CIRCLE);
                return;
            case R.id.buttonCustom:
                // Custom mode uses a fixed 7:5 ratio instead of a CropImageView.a_2 preset.
                CropActivity.getCropImageView(this.activity).b(7, 5);
                return;
            case R.id.buttonFitImage:
                CropActivity.getCropImageView(this.activity).setCropMode(CropImageView.a_2.FIT_IMAGE);
                return;
            case R.id.buttonFree:
                CropActivity.getCropImageView(this.activity).setCropMode(CropImageView.a_2.FREE);
                return;
            case R.id.buttonShowCircleButCropAsSquare:
                CropActivity.getCropImageView(this.activity).setCropMode(CropImageView.a_2.CIRCLE_SQUARE);
                return;
            case R.id.iv_rotate_left:
                // Rotates by minus 90 degrees, that is counter-clockwise; the right button uses
                // plus 90.
                CropActivity.getCropImageView(this.activity).a(CropImageView.b_2.ROTATE_M90D);
                return;
            case R.id.iv_rotate_right:
                CropActivity.getCropImageView(this.activity).a(CropImageView.b_2.ROTATE_90D);
                return;
            case R.id.tv_cancel:

                // Leaving needs confirmation; NO only closes the dialog and keeps the current
                // crop.
                new AlertDialog.Builder(CropActivity.getLeaveDialogContext(this.activity)).setMessage("Are you sure you want to leave?")
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Hides the crop views and restores the picker views; 8 is
                                // View.GONE and 0 is View.VISIBLE.
                                CropActivity.getCropContainer(activity).setVisibility(8);
                                CropActivity.getCropOptionsBar(activity).setVisibility(8);
                                CropActivity.getSelectContainer(activity).setVisibility(0);
                                CropActivity.getSelectButton(activity).setVisibility(0);
                                CropActivity.getSelectHint(activity).setVisibility(0);
                                CropActivity.getCropState(activity).editing = false;
                                // Clears the chosen image path so the picker starts with no image.
                                CropActivity.getPathState(activity).imagePath = "";
                                dialogInterface.dismiss();
                            }
                        }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create().show();
                return;
            case R.id.tv_done:
                // Done starts the crop; saving and the success dialog follow through the crop
                // callbacks.
                this.activity.cropImage();
                return;
            default:
                return;
        }
    }
}
