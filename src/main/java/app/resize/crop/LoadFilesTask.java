package app.resize.crop;

import android.os.AsyncTask;

import app.adapter.ImagesAdapter2;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.RecentImagesActivity;

import java.io.File;

public class LoadFilesTask extends AsyncTask<Void, Void, File[]> {
    public final RecentImagesActivity activity;

    public LoadFilesTask(RecentImagesActivity paramRecentImagesActivity) {
        this.activity = paramRecentImagesActivity;
    }

    /**
     * Returns the array the activity already holds for the current type without rescanning the
     * disk; an unrecognized type yields null.
     */
    public File[] doInBackground(Void[] paramArrayOfVoid) {
        if (RecentImagesActivity.getType(this.activity).equals("resize"))
            return RecentImagesActivity.getSharedState(this.activity).resizedFiles;

        if (RecentImagesActivity.getType(this.activity).equals("crop"))
            return RecentImagesActivity.currentState(this.activity).croppedFiles;

        if (RecentImagesActivity.getType(this.activity).equals("compress"))
            return RecentImagesActivity.storedState(this.activity).compressedFiles;

        if (RecentImagesActivity.getType(this.activity).equals("pdf"))
            return RecentImagesActivity.appState(this.activity).pdfFiles;

        return null;
    }

    public void onPostExecute(File[] paramArrayOfFile) {
        super.onPostExecute(paramArrayOfFile);
        // Null and empty both show the no-data text. 0 is View.VISIBLE, 8 is View.GONE.
        if (paramArrayOfFile != null && paramArrayOfFile.length > 0) {
            RecentImagesActivity.getRecyclerView(this.activity).setVisibility(0);
            RecentImagesActivity.getNoDataText(this.activity).setVisibility(8);
            ImagesAdapter2 localImagesAdapter = RecentImagesActivity.getImagesAdapter(this.activity);
            // The adapter takes the same array reference, not a copy, so in-place changes show
            // after the next notify.
            localImagesAdapter.files = paramArrayOfFile;
            localImagesAdapter.notifyDataSetChanged();
        } else {
            RecentImagesActivity.getRecyclerView(this.activity).setVisibility(8);
            RecentImagesActivity.getNoDataText(this.activity).setVisibility(0);
        }
        // Called whether or not there is data.
        RecentImagesActivity.refreshLayout(this.activity);
    }

    public void onPreExecute() {
        super.onPreExecute();
    }
}
