package app.resize.crop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import c.j.b.G;
import c.j.b.d_2;
import c.j.b.f.eb;
import c.j.b.j;
import c.j.b.k;
import c.j.b.l;
import c.j.b.r;
import app.utils.FileUtils;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.ResizeActivity;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Builds one PDF from imagePaths, one image per page, scaled to the page width and centred.
 */
public class CreatePdfTask extends AsyncTask<Void, Void, Void> {

    public final String path;
    public final ResizeActivity activity;
    public final ArrayList<String> imagePaths;

    public CreatePdfTask(ResizeActivity resizeActivity, String pdfPath, ArrayList<String> paths) {
        this.activity = resizeActivity;
        this.path = pdfPath;
        this.imagePaths = paths;
    }

    public void onPreExecute() {
        ResizeActivity.showMessage(this.activity, "Creating PDF...");
        // Stores the target path under "pdf" while building; onPostExecute clears it to an empty
        // string.
        FileUtils.putString(ResizeActivity.getOwnerActivity(this.activity), "pdf", this.path);
        super.onPreExecute();
    }


    public Void doInBackground(Void... voids) {
        r image = null;
        try {
            // Loaded only to initialise image; each loop pass reloads it, and if a later load
            // fails the previous image stays in use.
            image = r.a(ResizeActivity.sessionInfo(this.activity).names.get(0));
        } catch (d_2 e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        j document = new j();
        try {
            // If the stream cannot open, the errors are only printed and the document is still
            // opened and filled.
            eb.a(document, new FileOutputStream(this.path));
        } catch (k e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        document.a();
        for (String str : this.imagePaths) {
            try {
                image = r.a(str);
            } catch (d_2 e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            document.a(G.a);
            document.a(0.0f, 0.0f, 0.0f, 0.0f);
            if (image != null) {
                // Scale percent that fits the page width minus both margins; with a 595-wide page,
                // zero margins and an image 1190 wide this gives 50.
                image.h((document.g.m() - document.h - document.i - 0.0f) / image.m() * 100.0f);
                image.y_2 = 1;
                image.b(document.g.m(), document.g.k());
                document.b();
                Log.e(ResizeActivity.getTagText(this.activity), "doInBackground: ==>>>> " + document.g.k());
                Log.e(ResizeActivity.getTagString(this.activity), "doInBackground: ==>>>> " + image.F);

                // Center the scaled image vertically for landscape pictures, horizontally otherwise
                if (app.utils.ImageUtils.getImageHeight(str) < app.utils.ImageUtils.getImageWidth(str)) {
                    // Landscape images get a vertical offset of half the leftover page height;
                    // portrait images get a horizontal offset.
                    float offsetY = (document.g.k() - image.F) / 2.0f;
                    image.A = 0.0f;
                    image.B = offsetY;
                } else {
                    float offsetX = (document.g.m() - image.E) / 2.0f;
                    image.A = offsetX;
                    image.B = 0.0f;
                }
            }
            try {
                // Adds even when image is null, relying on the library to reject it.
                document.a((l) image);
            } catch (k e) {
                e.printStackTrace();
            }
        }
        document.close();
        return null;
    }


    public void onPostExecute(Void voids) {
        super.onPostExecute(voids);
        ResizeActivity.reloadFromBase(this.activity);
        FileUtils.putString(ResizeActivity.getBaseActivity(this.activity), "pdf", "");
        ResizeActivity.setCreatingPdf(this.activity, false);
        new AlertDialog.Builder(ResizeActivity.getAttachedActivity(this.activity)).setMessage("PDF created successfully.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // Resets both size totals and the picked names so the next session starts empty.
                activity.compressedSizeMb = 0.0d;
                activity.originalSizeMb = 0.0d;
                ResizeActivity.sessionTracker(activity).names.clear();
                ResizeActivity.getImagesRecycler(activity).setVisibility(8);
                ResizeActivity.getPickImageButton(activity).setVisibility(0);
                ResizeActivity.triggerInterstitialAd(activity);
            }
        }).create().show();
    }
}
