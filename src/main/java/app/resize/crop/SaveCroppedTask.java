package app.resize.crop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import app.utils.ImageUtils;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.CropActivity;

/**
 * Saves the cropped bitmap to a new path, asks the media scanner to index it, then shows a
 * confirmation dialog.
 */
public class SaveCroppedTask extends AsyncTask<Void, Void, Void> {

    public final Bitmap bitmap;
    public final CropBitmapCallback owner;

    public SaveCroppedTask(CropBitmapCallback cropBitmapCallback, Bitmap croppedBitmap) {
        this.owner = cropBitmapCallback;
        this.bitmap = croppedBitmap;
    }

    public Void doInBackground(Void... voids) {
        // The output path is stored on the activity first because the save and scan calls read it
        // back.
        CropActivity.setOutputPath(this.owner.activity, ImageUtils.newCroppedImagePath());
        ImageUtils.saveBitmapAndScan(CropActivity.getSaveContext(this.owner.activity), this.bitmap, CropActivity.getOutputPath(this.owner.activity));
        try {
            MediaScannerConnection.scanFile(CropActivity.getScanContext(this.owner.activity), new String[]{CropActivity.getOutputPath(this.owner.activity)}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {

                }
            });
            return null;
        } catch (Exception e) {
            Log.e(CropActivity.getLogTag(this.owner.activity), "onPostExecute: :ERROR");
            return null;
        }
    }


    public void onPostExecute(Void voids) {
        super.onPostExecute(voids);
        CropActivity.onSaveFinished(this.owner.activity);
        new AlertDialog.Builder(CropActivity.getDialogContext(this.owner.activity)).setMessage("Image cropped successfully.")
                .setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface di, int which) {
                // Editing is cleared only when the user confirms, since the dialog cannot be
                // cancelled.
                CropActivity.getEditState(owner.activity).editing = false;
                di.dismiss();
                CropActivity.afterCropSaved(owner.activity);
            }
        }).create().show();
    }
}
