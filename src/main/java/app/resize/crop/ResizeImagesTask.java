/*
 * Compresses one picked image per task into the output path at the same index as JPEG, and counts
 * results in an array shared by the batch. doInBackground first shrinks very large dimensions,
 * then writes the file at the activity's compress percent. onPostExecute updates the progress
 * dialog. When the shared count reaches its end, it asks the media scanner to index all outputs,
 * shows a toast, adds the output sizes to compressedSizeMb and shows an interstitial.
 */
package app.resize.crop;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import app.utils.ImageUtils;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.ResizeActivity;

import java.io.File;
import java.io.IOException;

public class ResizeImagesTask extends AsyncTask<Void, Void, File> {

    public final ResizeActivity activity;
    public final ProgressDialog progressDialog;
    public final int index;
    /**
     * Shared counter so all tasks of a batch count into the same slots, finished tasks in [0] and
     * failed ones in [1]; it is only touched in onPostExecute, which runs on the main thread.
     */
    public final int[] counter;

    public ResizeImagesTask(ResizeActivity resizeActivity, int i, int[] count, ProgressDialog dialog) {
        this.activity = resizeActivity;
        this.index = i;
        this.counter = count;
        this.progressDialog = dialog;
    }


    public File doInBackground(Void... voids) {
        int imageHeight = ImageUtils.getImageHeight(this.activity.mediaStore.pickedPaths.get(this.index));
        int imageWidth = ImageUtils.getImageWidth(this.activity.mediaStore.pickedPaths.get(this.index));
        // Width is checked before height, and each check sees the result of the ones above. A
        // width of 12000 becomes 1200, which no later width check matches. Widths of exactly 5000
        // or 10000 are left as they are.
        if (String.valueOf(imageWidth).length() == 5 && imageWidth > 10000) {
            imageHeight /= 10;
            imageWidth /= 10;
        }
        // A width of 6000 with a height of 8000 halves to 3000x4000, and the height checks below
        // then leave it alone.
        if (imageWidth > 5000 && imageWidth < 10000) {
            imageHeight /= 2;
            imageWidth /= 2;
        }
        if (String.valueOf(imageHeight).length() == 5 && imageHeight > 10000) {
            imageHeight /= 10;
            imageWidth /= 10;
        }
        // A 4000 wide, 9000 high image halves here to 2000x4500. Both sides are always divided
        // together, so the aspect ratio is kept up to integer rounding.
        if (imageHeight > 5000 && imageHeight < 10000) {
            imageHeight /= 2;
            imageWidth /= 2;
        }

        try {
            // A compress percent of 10 or less is replaced by 15. For example, 8 becomes 15, while
            // 50 is used as it is.
            return ImageUtils.compressToFile(new File(this.activity.mediaStore.pickedPaths.get(this.index)), imageWidth, imageHeight,
                    Bitmap.CompressFormat.JPEG, this.activity.compressPercent > 10 ? this.activity.compressPercent : 15, this.activity.mediaStore.outputPaths.get(this.index));
        } catch (
                IOException e) {
            e.printStackTrace();
            // Returns null on IOException; onPostExecute counts the image as failed.
            return null;
        }
    }


    public void onPostExecute(File file) {
        super.onPostExecute(file);
        this.counter[0] = this.counter[0] + 1;
        if (file == null) {
            this.counter[1] = this.counter[1] + 1;
        }

        // Failed images count toward the progress too, since counter[0] rises for every finished
        // task.
        progressDialog.setMessage(this.counter[0] + "  of  " + this.activity.mediaStore.pickedPaths.size());


        if (this.counter[0] == this.activity.mediaStore.pickedPaths.size() + 1) {
            String[] listFile = new String[this.activity.mediaStore.outputPaths.size()];
            for (int i = 0; i < this.activity.mediaStore.outputPaths.size(); i++) {
                listFile[i] = this.activity.mediaStore.outputPaths.get(i);
            }
            try {
                MediaScannerConnection.scanFile(this.activity.activity, listFile, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
            } catch (Exception e) {
                Log.e(this.activity.simpleName, "onPostExecute: :ERROR");
            }
            // Failed images are reported in place of the success message.
            Toast.makeText(this.activity, this.counter[1] == 0 ? "Images compressed successfully"
                    : "Could not compress " + this.counter[1] + " of " + this.activity.mediaStore.pickedPaths.size() + " images", Toast.LENGTH_SHORT).show();
            // compressedSizeMb is added to, not reset, so it must be 0 when the batch starts.
            for (int i = 0; i < this.activity.mediaStore.outputPaths.size(); i++) {
                this.activity.compressedSizeMb = this.activity.compressedSizeMb + ImageUtils.getFileSizeMb(this.activity.mediaStore.outputPaths.get(i));
            }
            this.activity.compressedSizeMb = ImageUtils.roundToHundredths(this.activity.compressedSizeMb);
            this.activity.dismissLoading();
            this.activity.showInterstitial();
        }
    }
}
