/*
 * Handles the crop screen's buttons by view id. The ratio buttons set a crop mode or a custom
 * ratio on the activity's CropImageView, and the rotate buttons turn the image by 90 degrees
 * either way. Done forwards to the activity's cropImage. Cancel asks for confirmation before
 * leaving the crop screen. Ids without a case fall to default and do nothing.
 */
package app.resize.crop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.isseiaoki.simplecropview.CropImageView;
import com.bramerel.crop.compressor.picture.resizer.editing.R;
import com.bramerel.crop.compressor.picture.resizer.editing.activity.CropActivity;

public class CropClickListener implements View.OnClickListener {

    public final CropActivity activity;

    public CropClickListener(CropActivity cropActivity) {
        this.activity = cropActivity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button16_9:
                this.activity.cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                return;
            case R.id.button1_1:
                this.activity.cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                return;
            case R.id.button3_4:
                this.activity.cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                return;
            case R.id.button4_3:
                this.activity.cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                return;
            case R.id.button9_16:
                this.activity.cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                return;
            case R.id.buttonCircle:
                this.activity.cropImageView.setCropMode(CropImageView.CropMode.CIRCLE);
                return;
            case R.id.buttonCustom:
                // Custom mode uses a fixed 7:5 ratio instead of a CropImageView.CropMode preset.
                this.activity.cropImageView.setCustomRatio(7, 5);
                return;
            case R.id.buttonFitImage:
                this.activity.cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                return;
            case R.id.buttonFree:
                this.activity.cropImageView.setCropMode(CropImageView.CropMode.FREE);
                return;
            case R.id.buttonShowCircleButCropAsSquare:
                // The crop guide is drawn as a circle while the cropped area stays square.
                this.activity.cropImageView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
                return;
            case R.id.iv_rotate_left:
                // ROTATE_M90D turns the image 90 degrees counterclockwise, and ROTATE_90D turns it
                // clockwise.
                this.activity.cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                return;
            case R.id.iv_rotate_right:
                this.activity.cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                return;
            case R.id.tv_cancel:

                // The dialog uses the activity's activity field as its context. Each button
                // dismisses the dialog itself, and NO changes nothing else.
                new AlertDialog.Builder(this.activity.activity).setMessage("Are you sure you want to leave?")
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Hides the crop views and restores the picker views.
                                activity.cropGroup.setVisibility(View.GONE);
                                activity.contentGroup.setVisibility(View.GONE);
                                activity.startingGroup.setVisibility(View.VISIBLE);
                                activity.pickImageView.setVisibility(View.VISIBLE);
                                activity.adPlaceholder.setVisibility(View.VISIBLE);
                                // Resets the single-pick state held in the shared mediaStore, so
                                // no picked path remains for the crop screen.
                                activity.mediaStore.singlePick = false;
                                activity.mediaStore.pickedPath = "";
                                dialogInterface.dismiss();
                            }
                        }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create().show();
                return;
            case R.id.tv_done:
                // The listener only forwards the tap; cropping and saving are started by
                // CropActivity.cropImage.
                this.activity.cropImage();
                return;
            default:
                return;
        }
    }
}
