/*
 * Saves a cropped bitmap off the main thread and then confirms with a dialog. doInBackground makes
 * a new path, stores it in CropActivity.imagePath, writes the bitmap there through ImageUtils and
 * asks the media scanner to index the file. onPostExecute hides the loading indicator. The
 * dialog's OK button clears the single-pick flag before showing an interstitial.
 */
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

public class SaveCroppedTask extends AsyncTask<Void, Void, Void> {

    public final Bitmap bitmap;
    public final CropBitmapCallback owner;

    public SaveCroppedTask(CropBitmapCallback cropBitmapCallback, Bitmap croppedBitmap) {
        this.owner = cropBitmapCallback;
        this.bitmap = croppedBitmap;
    }

    public Void doInBackground(Void... voids) {
        // The path is stored on the activity before the save, so imagePath always names the file
        // of the latest crop.
        this.owner.activity.imagePath = ImageUtils.newCroppedImagePath();
        ImageUtils.saveBitmapAndScan(this.owner.activity, this.bitmap, this.owner.activity.imagePath);
        try {
            MediaScannerConnection.scanFile(this.owner.activity, new String[]{this.owner.activity.imagePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {

                }
            });
            return null;
        } catch (Exception e) {
            Log.e(this.owner.activity.simpleName, "onPostExecute: :ERROR");
            return null;
        }
    }


    public void onPostExecute(Void voids) {
        super.onPostExecute(voids);
        this.owner.activity.dismissLoading();
        // The dialog is not cancelable, so the interstitial is reached only through OK.
        new AlertDialog.Builder(this.owner.activity.activity).setMessage("Image cropped successfully.")
                .setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface di, int which) {
                owner.activity.mediaStore.singlePick = false;
                di.dismiss();
                owner.activity.showInterstitial();
            }
        }).create().show();
    }
}
