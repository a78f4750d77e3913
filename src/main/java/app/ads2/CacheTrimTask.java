/*
 * Clears temporary output on a background thread. It deletes the file whose path is saved under
 * the "pdf" key, then each entry in the temp directory, then calls ApplicationClass.trimCache. An
 * exception thrown by trimCache is logged rather than passed on.
 */
package app.ads2;

import android.os.AsyncTask;
import android.util.Log;

import app.utils.FileUtils;
import app.utils.ImageUtils;

import com.bramerel.crop.compressor.picture.resizer.editing.ApplicationClass;

import java.io.File;

public class CacheTrimTask extends AsyncTask<Void, Void, Void>
{
    public final ApplicationClass app;

    public CacheTrimTask(ApplicationClass app)
    {
        this.app = app;
    }

    @Override
    public Void doInBackground(Void... params)
    {
        // An empty stored string means no pdf path was saved, so nothing is deleted.
        if (!FileUtils.getString(app.getApplicationContext(), "pdf").equals(""))
        {
            File f = new File(FileUtils.getString(app.getApplicationContext(), "pdf"));
            if (f.exists())
                f.delete();
        }
        File dir = new File(ImageUtils.TEMP_DIR);
        // listFiles returns null when the directory is missing or is not a directory; the null
        // check below skips the loop in that case.
        File[] filesInTemp = dir.listFiles();
        if (filesInTemp != null && filesInTemp.length > 0)
        {
            // Only direct entries are removed, and File.delete does not remove a directory that
            // still has contents.
            for (File f : filesInTemp)
            {
                if (f.exists())
                    f.delete();
            }
        }
        try
        {
            ApplicationClass.trimCache(app.getApplicationContext());
        }
        catch (Exception e)
        {
            Log.i("TAG", "trimCache: INIT FAILED");
        }
        return null;
    }
}
