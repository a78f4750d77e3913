/*
 * Picks the media store's file array that matches the activity's type. On the UI thread it either
 * hands that array to the images adapter and shows the list, or hides the list and shows the
 * no-data text. Loading is dismissed in both cases.
 */
package app.resize.crop;

import android.view.View;
import android.os.AsyncTask;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.RecentImagesActivity;

import java.io.File;

public class LoadFilesTask extends AsyncTask<Void, Void, File[]> {
    public final RecentImagesActivity activity;

    public LoadFilesTask(RecentImagesActivity activity) {
        this.activity = activity;
    }

    /**
     * No files are read here: the array already held in the media store is returned as is, and an
     * unrecognised type yields null.
     */
    public File[] doInBackground(Void[] voids) {
        if (this.activity.type.equals("resize"))
            return this.activity.mediaStore.resizedFiles;

        if (this.activity.type.equals("crop"))
            return this.activity.mediaStore.croppedFiles;

        if (this.activity.type.equals("compress"))
            return this.activity.mediaStore.compressedFiles;

        if (this.activity.type.equals("pdf"))
            return this.activity.mediaStore.pdfFiles;

        return null;
    }

    public void onPostExecute(File[] files) {
        super.onPostExecute(files);
        // Null and empty both show the no-data text.
        if (files != null && files.length > 0) {
            this.activity.recyclerView.setVisibility(View.VISIBLE);
            this.activity.noDataText.setVisibility(View.GONE);
            // The adapter takes the same array object, then redraws every row.
            this.activity.imagesAdapter.files = files;
            this.activity.imagesAdapter.notifyDataSetChanged();
        } else {
            this.activity.recyclerView.setVisibility(View.GONE);
            this.activity.noDataText.setVisibility(View.VISIBLE);
        }
        this.activity.dismissLoading();
    }

    public void onPreExecute() {
        super.onPreExecute();
    }
}
