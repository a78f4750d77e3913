/*
 * Sorts the four file arrays held by the activity's media store in place, off the UI thread, so
 * later readers of those arrays see the new order. Nothing runs on completion.
 */
package app.resize.crop;

import android.os.AsyncTask;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.RecentFolderActivity;

import java.io.File;
import java.util.Arrays;

public class SortFilesTask extends AsyncTask<Void, Void, Void>
{
    public final RecentFolderActivity activity;

    public SortFilesTask(RecentFolderActivity activity)
    {
        this.activity = activity;
    }

    // Sorts every file list by name in descending order
    public Void doInBackground(Void... voids)
    {
        // Null arrays and arrays of fewer than two files are left untouched.
        if (this.activity.mediaStore.resizedFiles != null && this.activity.mediaStore.resizedFiles.length > 1)
        {
            // Comparing second against first reverses String order, e.g. "b.jpg", "a.jpg", "c.jpg"
            // end up as c, b, a. The comparison is case-sensitive, so upper-case names come after
            // lower-case ones.
            Arrays.sort(this.activity.mediaStore.resizedFiles, (File first, File second) -> second.getName().compareTo(first.getName()));
        }
        if (this.activity.mediaStore.compressedFiles != null && this.activity.mediaStore.compressedFiles.length > 1)
        {
            Arrays.sort(this.activity.mediaStore.compressedFiles, (File first, File second) -> second.getName().compareTo(first.getName()));
        }
        if (this.activity.mediaStore.croppedFiles != null && this.activity.mediaStore.croppedFiles.length > 1)
        {
            Arrays.sort(this.activity.mediaStore.croppedFiles, (File first, File second) -> second.getName().compareTo(first.getName()));
        }
        if (this.activity.mediaStore.pdfFiles != null && this.activity.mediaStore.pdfFiles.length > 1)
        {
            Arrays.sort(this.activity.mediaStore.pdfFiles, (File first, File second) -> second.getName().compareTo(first.getName()));
        }
        return null;
    }
}
