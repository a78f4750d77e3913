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

  public DeletePdfTask(RecentImagesActivity paramRecentImagesActivity, int paramInt)
  {
    this.activity = paramRecentImagesActivity;
    this.index = paramInt;
  }

  public Void doInBackground(Void[] paramArrayOfVoid)
  {
    // index is read against the array as it is now; an out-of-range index throws
    // ArrayIndexOutOfBoundsException.
    File localFile = this.activity.mediaStore.pdfFiles[this.index];
    if (localFile.exists())
      localFile.delete();
    MediaScannerConnection.scanFile(this.activity.activity, new String[] { localFile.getAbsolutePath() }, null, (String path, Uri uri) -> {});
    File localFile1 = new File(ImageUtils.PDF_DIR);
    // The array is replaced with a fresh listing, so indexes taken from the old array may no
    // longer match; listFiles() gives null if the directory is missing.
    this.activity.mediaStore.setPdfFiles(localFile1.listFiles());
    return null;
  }

  public void onPostExecute(Void paramVoid)
  {
    super.onPostExecute(paramVoid);
    MessageUtils.showToast(this.activity, "PDF Deleted Successfully", 0);
    this.activity.dismissLoading();
    this.activity.loadImages();
  }

  /**
   * Runs on the UI thread before doInBackground.
   */
  public void onPreExecute()
  {
    super.onPreExecute();
    this.activity.showLoadingMessage("Deleting...");
  }
}
