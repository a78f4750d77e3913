/*
 * Makes sure, on a background thread, that the resized, cropped, compressed, temp and pdf output
 * directories from ImageUtils exist. Each missing one is created with mkdirs, which also creates
 * missing parent directories. Directories that already exist are left untouched.
 */
package app.ads2;

import android.os.AsyncTask;

import app.utils.ImageUtils;

import com.bramerel.crop.compressor.picture.resizer.editing.BaseActivity;

import java.io.File;

public class CacheDirsTask extends AsyncTask<Void, Void, Void>
{
    /**
     * The activity argument is not stored; the task uses only static paths.
     */
    public CacheDirsTask(BaseActivity activity)
    {

    }

    @Override
    public Void doInBackground(Void... params)
    {
        File resizedDir = new File(ImageUtils.RESIZED_DIR);
        File croppedDir = new File(ImageUtils.CROPPED_DIR);
        File compressedDir = new File(ImageUtils.COMPRESSED_DIR);
        File tempDir = new File(ImageUtils.TEMP_DIR);
        File pdfDir = new File(ImageUtils.PDF_DIR);
        // Each directory is checked and created on its own, so one that already exists does not
        // stop the others.
        if (!resizedDir.exists())
        {
            resizedDir.mkdirs();
        }
        if (!croppedDir.exists())
        {
            croppedDir.mkdirs();
        }
        if (!compressedDir.exists())
        {
            compressedDir.mkdirs();
        }
        if (!tempDir.exists())
        {
            tempDir.mkdirs();
        }
        if (!pdfDir.exists())
        {
            pdfDir.mkdirs();
        }
        return null;
    }
}
