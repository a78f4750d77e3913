/*
 * Covers the Recent screens: the folder overview and its counts, a folder's file list with
 * selection, share and delete, and the picture viewer with its zoom. setUp fills the output
 * folders before launching the overview, so every count and list comes from those files. That
 * means three compressed pictures, one cropped picture, no resized ones and one PDF.
 */
package com.bramerel.crop.compressor.picture.resizer.editing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.RecentFolderActivity;
import com.bramerel.crop.compressor.picture.resizer.editing.activity.RecentImagesActivity;
import com.bramerel.crop.compressor.picture.resizer.editing.activity.ViewImageActivity;
import com.bramerel.crop.compressor.picture.resizer.editing.custom.zoomimageview.ZoomageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

import app.adapter.ImagesAdapter2;
import app.utils.ImageUtils;

/** The Recent folders, their lists with selection, share and delete, and the viewer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecentTest {
    private Device device;
    private File oldest, middle, newest;

    @Before
    public void setUp() throws Exception {
        device = new Device(new File("target/test-screens/recent")).grantStorage();
        // The pictures are named with rising numbers and created in this order; the list test
        // expects them back newest first.
        oldest = Device.picture(new File(ImageUtils.COMPRESSED_DIR), "IMG_1000.jpg", 300, 200);
        middle = Device.picture(new File(ImageUtils.COMPRESSED_DIR), "IMG_2000.jpg", 300, 200);
        newest = Device.picture(new File(ImageUtils.COMPRESSED_DIR), "IMG_3000.jpg", 300, 200);
        Device.picture(new File(ImageUtils.CROPPED_DIR), "IMG_4000.jpg", 100, 100);
        new File(ImageUtils.PDF_DIR).mkdirs();
        // The PDF file holds only a header line, and the tests count and delete it but never open
        // it.
        java.nio.file.Files.write(new File(ImageUtils.PDF_DIR, "PDF_5000.pdf").toPath(), "%PDF-1.4".getBytes());
        device.launch(RecentFolderActivity.class);
    }

    private String text(int id) {
        return ((TextView) device.top().findViewById(id)).getText().toString();
    }

    private void openCompressed() {
        device.tap("btn_compressed");
        // Waits for the compressed list to have items instead of using a fixed delay.
        device.until(() -> device.top(RecentImagesActivity.class).imagesAdapter.getItemCount() > 0);
    }

    @Test
    public void foldersShowTheirCounts() {
        assertEquals("3 Images", text(R.id.tv_compress_count));
        assertEquals("1 Images", text(R.id.tv_crop_count));
        // The resized folder was never filled, so its count is 0.
        assertEquals("0 Images", text(R.id.tv_resize_count));
        assertEquals("1 PDFs", text(R.id.tv_pdf_count));
    }

    @Test
    public void listShowsNewestFirstAndDeletesExactlyTheSelection() {
        openCompressed();
        RecentImagesActivity screen = device.top(RecentImagesActivity.class);
        assertArrayEquals(new File[]{newest, middle, oldest}, screen.imagesAdapter.files);

        // The ~ tap on row 0 and the plain tap on row 2 select the newest and oldest files, as the
        // existence checks below confirm. selectionMode is static on ImagesAdapter2, so it is
        // checked again after the delete.
        device.tap("~rv_images/0");
        device.tap("rv_images/2");
        assertTrue(ImagesAdapter2.selectionMode);
        device.tap("iv_delete");
        device.tap("android:button1");
        device.until(() -> !ImagesAdapter2.selectionMode);

        assertFalse(newest.exists());
        assertFalse(oldest.exists());
        assertTrue(middle.exists());
        // One row remains, so the adapter dropped both deleted files.
        assertEquals(1, screen.imagesAdapter.getItemCount());
        assertFalse(ImagesAdapter2.selectionMode);
    }

    @Test
    public void shareSendsTheSelectedFiles() {
        openCompressed();
        device.tap("~rv_images/1");
        device.tap("iv_share");

        // The share intent arrives wrapped as the EXTRA_INTENT of the last outgoing intent, the
        // way a chooser carries it.
        Intent send = device.outside.get(device.outside.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, uris.size());
        // Selected row 1 is middle, shared through the app's FileProvider under the package name
        // plus ".provider".
        assertEquals(FileProvider.getUriForFile(device.app, device.app.getPackageName() + ".provider", middle), uris.get(0));
    }

    @Test
    public void viewerOpensAtTheTappedPicture() {
        openCompressed();
        device.tap("rv_images/1");
        device.settle(1000);
        ViewImageActivity viewer = device.top(ViewImageActivity.class);
        // The viewer opens on page 1, and viewerFiles in the shared media store gives middle at
        // that page.
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertEquals(middle, viewer.mediaStore.viewerFiles[viewer.viewPager.getCurrentItem()]);
    }

    @Test
    public void deletingAPdfRemovesItFromTheList() {
        device.tap("btn_pdfs");
        device.settle(1000);
        ((android.view.ViewGroup) device.find("rv_images")).getChildAt(0).findViewById(R.id.iv_pdf_delete).performClick();
        device.tap("android:button1");
        device.settle(1000);
        assertFalse(new File(ImageUtils.PDF_DIR, "PDF_5000.pdf").exists());
        // With the only PDF gone, the list screen shows its no-data text.
        assertEquals(android.view.View.VISIBLE, device.top(RecentImagesActivity.class).noDataText.getVisibility());
    }

    @Test
    @Config(qualifiers = "de-rDE-w360dp-h640dp-xhdpi")
    public void infoShowsSizesWhereTheDecimalSeparatorIsAComma() throws Exception {
        // Adds a 2000x1500 picture and relaunches the overview so the list includes it.
        Device.picture(new File(ImageUtils.COMPRESSED_DIR), "IMG_9000.jpg", 2000, 1500);
        device.launch(RecentFolderActivity.class);
        openCompressed();
        device.tap("~rv_images/0");
        device.tap("iv_info");
        // Info opened from a list selection must show a size under one megabyte with a comma, such
        // as 0,5 MB.
        assertTrue(((TextView) device.find("tv_info_size")).getText().toString().matches("0,\\d+ MB"));
        device.tap("tv_cancel");
        device.tap("back");
        device.tap("rv_images/0");
        device.settle(1000);
        device.tap("iv_info");
        // The same info opened from the viewer, after going back to the list, must use the same
        // format.
        assertTrue(((TextView) device.find("tv_info_size")).getText().toString().matches("0,\\d+ MB"));
    }

    @Test
    public void zoomKeepsThePictureInsideAndResetsWhenSmallerThanFitted() {
        openCompressed();
        device.tap("rv_images/0");
        device.settle(1000);
        ZoomageView zoom = device.top().findViewById(R.id.iv_my_photos);
        // Measuring and laying out at 600x600 gives the view its bounds, so its image matrix
        // becomes the fitted one.
        zoom.measure(android.view.View.MeasureSpec.makeMeasureSpec(600, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(600, android.view.View.MeasureSpec.EXACTLY));
        zoom.layout(0, 0, 600, 600);
        Matrix fitted = new Matrix(zoom.getImageMatrix());
        float[] values = new float[9];

        Matrix zoomedAndDragged = new Matrix(fitted);
        // Three times the fitted scale, dragged 5000 px to the right, is pulled back until its
        // left edge meets the view's, leaving an x translation of 0 within half a pixel.
        zoomedAndDragged.postScale(3, 3);
        zoomedAndDragged.postTranslate(5000, 0);
        zoom.keepInside(zoomedAndDragged).getValues(values);
        assertEquals(0f, values[Matrix.MTRANS_X], 0.5f);

        Matrix shrunk = new Matrix(fitted);
        shrunk.postScale(0.5f, 0.5f);
        // A picture smaller than the fitted one is reset to exactly the fitted matrix.
        assertEquals(fitted, zoom.keepInside(shrunk));
    }
}
