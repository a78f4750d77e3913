/*
 * Deletes the activity's selected paths off the UI thread, asks the media scanner to rescan them,
 * and re-reads the folder listing for the activity's type into the media store. Back on the UI
 * thread it shows a toast, dismisses loading, goes back and reloads images, in that order.
 */
package app.resize.crop;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import common.util.MessageUtils;
import app.utils.ImageUtils;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.RecentImagesActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;

public class DeleteImagesTask extends AsyncTask<Void, Void, Void>
{
  public final RecentImagesActivity activity;

  public DeleteImagesTask(RecentImagesActivity activity)
  {
    this.activity = activity;
  }

  public Void doInBackground(Void[] voids)
  {
    Iterator<String> iterator = this.activity.mediaStore.selectedPaths.iterator();
    while (iterator.hasNext())
    {
      String path = iterator.next();
      File file = new File(path);
      // Paths that no longer exist are skipped.
      if (file.exists())
        file.delete();
    }
    String[] paths = this.activity.mediaStore.selectedPaths.toArray(new String[0]);
    Log.e(this.activity.simpleName, MessageUtils.newBuilder("doInBackground: => ").append(Arrays.toString(paths)).toString());
    // Scanning the deleted paths lets the media store drop its entries for them; the completion
    // callback does nothing.
    MediaScannerConnection.scanFile(this.activity.activity, paths, null, (String path, Uri uri) -> {});

    // Only the listing that matches type is re-read, e.g. type "crop" replaces croppedFiles with
    // the current contents of CROPPED_DIR; other types, such as "pdf", refresh nothing here.
    if (this.activity.type.equals("resize"))
    {
      File resizedDir = new File(ImageUtils.RESIZED_DIR);
      this.activity.mediaStore.setResizedFiles(resizedDir.listFiles());
    }
    if (this.activity.type.equals("crop"))
    {
      File croppedDir = new File(ImageUtils.CROPPED_DIR);
      this.activity.mediaStore.setCroppedFiles(croppedDir.listFiles());
    }
    if (this.activity.type.equals("compress"))
    {
      File compressedDir = new File(ImageUtils.COMPRESSED_DIR);
      this.activity.mediaStore.setCompressedFiles(compressedDir.listFiles());
    }
    return null;
  }

  public void onPostExecute(Void result)
  {
    super.onPostExecute(result);
    MessageUtils.showToast(this.activity, "Deleted Images Successfully", 0);
    this.activity.dismissLoading();
    this.activity.onBackPressed();
    this.activity.loadImages();
  }
}
