/*
 * Resizes one picked image per task to the activity's target size, keeping its aspect ratio, and
 * writes it to the output path at the same index. Tasks of a batch share one counter array. When
 * the batch completes, the outputs go to generatePdf if creatingPdf is set. Otherwise the task
 * scans the outputs, shows a toast, totals compressedSizeMb and shows an interstitial.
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

public class ResizeFilesTask extends AsyncTask<Void, Void, File> {

    public final ResizeActivity activity;
    public final ProgressDialog progressDialog;
    public final int index;
    public final int[] counter;


    public ResizeFilesTask(ResizeActivity resizeActivity, int i, int[] count, ProgressDialog dialog) {
        this.activity = resizeActivity;
        this.index = i;
        this.counter = count;
        this.progressDialog = dialog;
    }

    public File doInBackground(Void... voids) {
        float width;
        float height;
        int imageHeight = ImageUtils.getImageHeight(this.activity.mediaStore.pickedPaths.get(this.index));
        int imageWidth = ImageUtils.getImageWidth(this.activity.mediaStore.pickedPaths.get(this.index));
        // Keep the aspect ratio: fix the longer side and scale the other one
        if (imageHeight > imageWidth) {
            height = this.activity.portraitHeight;
            width = Math.round(imageWidth / (imageHeight / height));
        } else {
            width = this.activity.landscapeWidth;
            height = Math.round(imageHeight / (imageWidth / width));
        }
        try {
            File sourceFile = new File(this.activity.mediaStore.pickedPaths.get(this.index));
            // PNG sources stay PNG and all others become JPEG, both at quality 100. Output goes to
            // outputPaths at the same index, so outputPaths must be at least as long as
            // pickedPaths.
            return ImageUtils.compressToFile(sourceFile, width, height, ImageUtils.isPng(sourceFile.getName()) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, this.activity.mediaStore.outputPaths.get(this.index));
        } catch (IOException e) {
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
        // While a PDF is being built, the progress text is left unchanged.
        if (!this.activity.creatingPdf) {
            progressDialog.setMessage(this.counter[0] + "  of  " + this.activity.mediaStore.pickedPaths.size());
        }
        // Same completion rule as the compress task: counter must reach pickedPaths.size() + 1.
        if (this.counter[0] == this.activity.mediaStore.pickedPaths.size() + 1) {

            // In PDF mode no scan, toast or size total happens here; the resized files become the
            // PDF's pages through generatePdf.
            if (this.activity.creatingPdf) {
                this.activity.generatePdf(this.activity.mediaStore.outputPaths);
                return;
            }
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
            Toast.makeText(this.activity, this.counter[1] == 0 ? "Images resized successfully"
                    : "Could not resize " + this.counter[1] + " of " + this.activity.mediaStore.pickedPaths.size() + " images", Toast.LENGTH_SHORT).show();
            // compressedSizeMb is added to, not reset, so it must be 0 when the batch starts;
            // CreatePdfTask's OK button resets it.
            for (int i = 0; i < this.activity.mediaStore.outputPaths.size(); i++) {
                this.activity.compressedSizeMb = this.activity.compressedSizeMb + ImageUtils.getFileSizeMb(this.activity.mediaStore.outputPaths.get(i));
            }
            this.activity.compressedSizeMb = ImageUtils.roundToHundredths(this.activity.compressedSizeMb);
            this.activity.dismissLoading();
            this.activity.showInterstitial();
        }
    }
}
