/*
 * Works out, off the main thread, the batch's total original size and, on the resize screen, the
 * target sizes offered for each preset. It adds each picked file's size to activity.originalSizeMb
 * and rounds the total to hundredths. When fromWhere is "resize", it takes reference sizes from
 * the first portrait and the first landscape image among the batch items. It then fills
 * landscapeHeights and portraitWidths, one entry per dimensionValues entry, and writes all results
 * straight into activity fields.
 */
package app.resize.crop;

import android.os.AsyncTask;
import android.util.Log;

import app.state.MediaStore2;
import app.state.ImageInfo;
import app.utils.ImageUtils;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.ResizeActivity;


public class ComputeSizesTask extends AsyncTask<Void, Void, Void> {

    public final MediaStore2 batch;
    public final ResizeActivity activity;

    public ComputeSizesTask(ResizeActivity resizeActivity, MediaStore2 batch) {
        this.activity = resizeActivity;
        this.batch = batch;
    }


    public Void doInBackground(Void... voids) {
        for (int i = 0; i < this.batch.pickedPaths.size(); i++) {
            // The size is added to the current total, so originalSizeMb must be 0 before the task
            // runs; CreatePdfTask resets it after a batch. With no picked paths the total is left
            // as it was.
            this.activity.originalSizeMb = this.activity.originalSizeMb + ImageUtils.getFileSizeMb(this.batch.pickedPaths.get(i));
        }
        this.activity.originalSizeMb = ImageUtils.roundToHundredths(this.activity.originalSizeMb);
        if (this.activity.fromWhere.equals("resize")) {
            int landscapeWidth = 0;
            int landscapeHeight = 0;
            int portraitWidth = 0;
            int portraitHeight = 0;
            // Take the first landscape and the first portrait image as references
            for (ImageInfo info : this.batch.items) {
                // Only entries of viewType 1 are considered; the loop keeps its first portrait and
                // first landscape match.
                if (info.viewType == 1 && (landscapeWidth == 0 || portraitWidth == 0)) {
                    int imageHeight = ImageUtils.getImageHeight(info.path);
                    int imageWidth = ImageUtils.getImageWidth(info.path);
                    Log.e(this.activity.simpleName, "doInBackground: tempHeight -->> " + imageHeight);
                    Log.e(this.activity.simpleName, "doInBackground: tempWidth -->> " + imageWidth);
                    if (imageHeight > imageWidth && portraitWidth == 0) {
                        portraitWidth = imageWidth;
                        portraitHeight = imageHeight;
                    } else if (imageHeight <= imageWidth && landscapeWidth == 0) {
                        landscapeWidth = imageWidth;
                        landscapeHeight = imageHeight;
                    }
                }
            }
            for (int i = 0; i < this.activity.dimensionValues.length; i++) {
                // Scales the reference height by the preset width while keeping the ratio. For
                // example, a 4000x3000 reference and a preset of 800 give 3000 / (4000 / 800) =
                // 3000 / 5 = 600. With no landscape reference both values stay 0, 0.0 / 0.0 is
                // NaN, and Math.round gives 0 for every entry.
                this.activity.landscapeHeights[i] = (int) Math.round(((double) landscapeHeight) / (((double) landscapeWidth) / this.activity.dimensionValues[i]));
            }
            for (int i = 0; i < this.activity.dimensionValues.length; i++) {
                // Same rule on the portrait side. A 3000 wide, 4000 high reference and a preset of
                // 1000 give round(3000 / 4.0) = 750. With no portrait reference every entry is 0.
                this.activity.portraitWidths[i] = (int) Math.round(((double) portraitWidth) / (((double) portraitHeight) / this.activity.dimensionValues[i]));
            }
            // Reads the first picked path, so pickedPaths must not be empty when the resize screen
            // runs this task.
            this.activity.pickedWidth = ImageUtils.getImageHeight(this.batch.pickedPaths.get(0));
            this.activity.pickedHeight = ImageUtils.getImageWidth(this.batch.pickedPaths.get(0));
        }
        return null;
    }
}
