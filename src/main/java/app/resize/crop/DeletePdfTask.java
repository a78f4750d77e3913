/*
 * Deletes the PDF at a given index of the media store's PDF list, showing a loading message before
 * and reloading the list after. The list is rebuilt from the PDF folder once the file is gone, so
 * index must refer to the list as it stood when the task was created.
 */
package app.resize.crop;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;

import common.util.MessageUtils;
import app.utils.ImageUtils;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.RecentImagesActivity;

import java.io.File;

public class DeletePdfTask extends AsyncTask<Void, Void, Void>
{
  public final RecentImagesActivity activity;
  public final int index;

  public DeletePdfTask(RecentImagesActivity activity, int index)
  {
    this.activity = activity;
    this.index = index;
  }

  public Void doInBackground(Void[] voids)
  {
    File pdfFile = this.activity.mediaStore.pdfFiles[this.index];
    if (pdfFile.exists())
      pdfFile.delete();
    MediaScannerConnection.scanFile(this.activity.activity, new String[] { pdfFile.getAbsolutePath() }, null, (String path, Uri uri) -> {});
    File pdfDir = new File(ImageUtils.PDF_DIR);
    // Re-reading the folder drops the deleted file from the stored array.
    this.activity.mediaStore.setPdfFiles(pdfDir.listFiles());
    return null;
  }

  public void onPostExecute(Void result)
  {
    super.onPostExecute(result);
    MessageUtils.showToast(this.activity, "PDF Deleted Successfully", 0);
    this.activity.dismissLoading();
    this.activity.loadImages();
  }

  public void onPreExecute()
  {
    super.onPreExecute();
    this.activity.showLoadingMessage("Deleting...");
  }
}
