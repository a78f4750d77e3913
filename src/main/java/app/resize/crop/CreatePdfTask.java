/*
 * Builds one PDF from a list of image paths on a background thread, one A4 page per readable
 * image, and reports the outcome in a dialog. onPreExecute shows a loading message and stores the
 * target path under the "pdf" key. onPostExecute clears that key, drops the activity's creatingPdf
 * flag and judges success by whether the written file has any bytes. Confirming the dialog resets
 * the activity's size totals and picked paths and brings back the pick button before an
 * interstitial is shown.
 */
package app.resize.crop;

import android.view.View;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;
import app.utils.FileUtils;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.ResizeActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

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
        this.activity.showLoadingMessage("Creating PDF...");
        FileUtils.putString(this.activity.activity, "pdf", this.path);
        super.onPreExecute();
    }


    public Void doInBackground(Void... voids) {
        Image image = null;
        try {
            // Loaded only to initialise image; each loop pass reloads it, and a pass whose load
            // fails adds no page.
            image = Image.getInstance(this.activity.mediaStore.pickedPaths.get(0));
        } catch (BadElementException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Document document = new Document();
        try {
            // If the stream cannot open, the errors are only printed and the document is still
            // opened and filled; no file is written, which onPostExecute reports.
            PdfWriter.getInstance(document, new FileOutputStream(this.path));
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        document.open();
        // An image that fails to load is skipped with continue, so the page count equals the
        // number of readable images.
        for (String imagePath : this.imagePaths) {
            try {
                image = Image.getInstance(imagePath);
            } catch (BadElementException e) {
                e.printStackTrace();
                continue;
            } catch (IOException e) {
                e.printStackTrace();
                continue;
            }
            // Page size and zero margins are set before newPage, so they take effect on the page
            // newPage starts.
            document.setPageSize(PageSize.A4);
            document.setMargins(0.0f, 0.0f, 0.0f, 0.0f);
            if (image != null) {
                // Scales the image to the printable width. On A4, 595 points wide, an image 1190
                // pixels wide gets 595 / 1190 * 100 = 50 percent.
                image.scalePercent((document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin() - 0.0f) / image.getWidth() * 100.0f);
                image.setAlignment(Image.MIDDLE);
                // scaleToFit then caps the image to the whole page while keeping its ratio. A
                // 1190x2000 image is fitted by 842 / 2000, giving about 501x842.
                image.scaleToFit(document.getPageSize().getWidth(), document.getPageSize().getHeight());
                // iText's newPage starts a page only when the current one has content, so the
                // first image lands on the first page and not after a blank one.
                document.newPage();
                Log.e(this.activity.simpleName, "doInBackground: ==>>>> " + document.getPageSize().getHeight());
                Log.e(this.activity.simpleName, "doInBackground: ==>>>> " + image.getScaledHeight());

                // Center the scaled image vertically for landscape pictures, horizontally otherwise
                if (app.utils.ImageUtils.getImageHeight(imagePath) < app.utils.ImageUtils.getImageWidth(imagePath)) {
                    // iText measures positions from the bottom-left corner. A scaled height of 446
                    // on an 842 high page gives an offset of (842 - 446) / 2 = 198.
                    float offsetY = (document.getPageSize().getHeight() - image.getScaledHeight()) / 2.0f;
                    image.setAbsolutePosition(0.0f, offsetY);
                } else {
                    float offsetX = (document.getPageSize().getWidth() - image.getScaledWidth()) / 2.0f;
                    image.setAbsolutePosition(offsetX, 0.0f);
                }
            }
            try {
                document.add(image);
            } catch (DocumentException e) {
                e.printStackTrace();
            }
        }
        // Closing the document finishes the file whose length onPostExecute checks.
        document.close();
        return null;
    }


    public void onPostExecute(Void voids) {
        super.onPostExecute(voids);
        this.activity.dismissLoading();
        FileUtils.putString(this.activity.activity, "pdf", "");
        this.activity.creatingPdf = false;
        // The PDF exists only when its file could be written.
        String message = new File(this.path).length() > 0 ? "PDF created successfully." : "PDF could not be created.";
        // The dialog is not cancelable, so the reset below runs only through the OK button.
        new AlertDialog.Builder(this.activity.activity).setMessage(message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // Resets both size totals and the picked paths so the next session starts empty.
                activity.compressedSizeMb = 0.0d;
                activity.originalSizeMb = 0.0d;
                activity.mediaStore.pickedPaths.clear();
                activity.imagesRecycler.setVisibility(View.GONE);
                activity.pickImageButton.setVisibility(View.VISIBLE);
                activity.showInterstitial();
            }
        }).create().show();
    }
}
