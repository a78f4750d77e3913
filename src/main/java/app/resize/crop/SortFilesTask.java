package app.resize.crop;

import android.os.AsyncTask;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.RecentFolderActivity;

import java.io.File;
import java.util.Arrays;

/**
 * Sorts the activity's resized, compressed, cropped and PDF arrays in place off the UI thread, so
 * everything holding those arrays sees the new order.
 */
public class SortFilesTask extends AsyncTask<Void, Void, Void>
{
    public final RecentFolderActivity activity;

    public SortFilesTask(RecentFolderActivity paramRecentFolderActivity)
    {
        this.activity = paramRecentFolderActivity;
    }

    // Sorts every file list by name in descending order
    public Void doInBackground(Void... paramVarArgs)
    {
        // A null array or one with fewer than two entries is left as it is.
        if (RecentFolderActivity.getFolderState(this.activity).resizedFiles != null && RecentFolderActivity.getImageState(this.activity).resizedFiles.length > 1)
        {
            // Names compare as plain strings, not numbers: in descending order "img_9.jpg" comes
            // before "img_10.jpg" because '9' > '1'.
            Arrays.sort(RecentFolderActivity.fetchState(this.activity).resizedFiles, (File first, File second) -> second.getName().compareTo(first.getName()));
        }
        if (RecentFolderActivity.peekState(this.activity).compressedFiles != null && RecentFolderActivity.currentState(this.activity).compressedFiles.length > 1)
        {
            Arrays.sort(RecentFolderActivity.activeState(this.activity).compressedFiles, (File first, File second) -> second.getName().compareTo(first.getName()));
        }
        if (RecentFolderActivity.sharedState(this.activity).croppedFiles != null && RecentFolderActivity.globalState(this.activity).croppedFiles.length > 1)
        {
            Arrays.sort(RecentFolderActivity.storedState(this.activity).croppedFiles, (File first, File second) -> second.getName().compareTo(first.getName()));
        }
        if (RecentFolderActivity.appState(this.activity).pdfFiles != null && RecentFolderActivity.readState(this.activity).pdfFiles.length > 1)
        {
            Arrays.sort(RecentFolderActivity.loadState(this.activity).pdfFiles, (File first, File second) -> second.getName().compareTo(first.getName()));
        }
        return null;
    }
}
