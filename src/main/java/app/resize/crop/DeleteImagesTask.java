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

  public DeleteImagesTask(RecentImagesActivity paramRecentImagesActivity)
  {
    this.activity = paramRecentImagesActivity;
  }

  public Void doInBackground(Void[] paramArrayOfVoid)
  {
    Iterator localIterator = RecentImagesActivity.fetchState(this.activity).selectedPaths.iterator();
    while (localIterator.hasNext())
    {
      String str = (String)localIterator.next();
      File localFile1 = new File(str);
      // Missing files are skipped, and the result of delete() is ignored.
      if (localFile1.exists())
        localFile1.delete();
    }
    String[] arrayOfString = (String[])RecentImagesActivity.loadState(this.activity).selectedPaths.toArray(new String[0]);
    Log.e(RecentImagesActivity.getPath(this.activity), MessageUtils.newBuilder("doInBackground: => ").append(Arrays.toString(arrayOfString)).toString());
    // Every selected path is handed to the media scanner so the media index drops the removed
    // files; the completion callback does nothing.
    MediaScannerConnection.scanFile(RecentImagesActivity.getHostActivity(this.activity), arrayOfString, null, (String path, Uri uri) -> {});

    // Only the list for the current type is re-read. listFiles() gives null if the directory is
    // missing or unreadable, and other types such as "pdf" get no refresh here.
    if (RecentImagesActivity.getType(this.activity).equals("resize"))
    {
      File localFile3 = new File(ImageUtils.RESIZED_DIR);
      RecentImagesActivity.activeState(this.activity).setResizedFiles(localFile3.listFiles());
    }
    if (RecentImagesActivity.getType(this.activity).equals("crop"))
    {
      File localFile2 = new File(ImageUtils.CROPPED_DIR);
      RecentImagesActivity.sharedState(this.activity).setCroppedFiles(localFile2.listFiles());
    }
    if (RecentImagesActivity.getType(this.activity).equals("compress"))
    {
      File localFile1 = new File(ImageUtils.COMPRESSED_DIR);
      RecentImagesActivity.globalState(this.activity).setCompressedFiles(localFile1.listFiles());
    }
    return null;
  }

  /**
   * Runs on the UI thread after all deletes and the relisting are done.
   */
  public void onPostExecute(Void paramVoid)
  {
    super.onPostExecute(paramVoid);
    MessageUtils.showToast(this.activity, "Deleted Images Successfully", 0);
    RecentImagesActivity.refreshView(this.activity);
    this.activity.onBackPressed();
    RecentImagesActivity.reloadImages(this.activity);
  }
}
