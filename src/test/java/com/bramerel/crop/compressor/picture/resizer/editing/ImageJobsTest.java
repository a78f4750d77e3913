/*
 * Runs the three picture jobs (compress, resize and PDF) from the main screen and checks what they
 * write. Each test starts with three pictures in one album, taps a job button, and chooses
 * pictures through the album and grid screens with pick. It then runs the job and inspects the
 * job's output folder, or the picks kept in the application's shared MediaStore2. The job button
 * must be tapped before pick, because pick starts from that job's own opener button.
 */
package com.bramerel.crop.compressor.picture.resizer.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.ImagesActivity;
import com.bramerel.crop.compressor.picture.resizer.editing.activity.MainActivity;
import com.bramerel.crop.compressor.picture.resizer.editing.activity.RecentImagesActivity;
import com.bramerel.crop.compressor.picture.resizer.editing.activity.ResizeActivity;
import com.itextpdf.text.pdf.PdfReader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.state.ImageInfo;
import app.state.MediaStore2;
import app.utils.ImageUtils;

/** Compress, resize and PDF, each from its button on the main screen through the picture picker. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageJobsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private Device device;
    /**
     * The sources cover each orientation: 1600x1200 landscape, 900x1400 portrait and an 800x800
     * square. The resize sizes asserted below are worked out from these dimensions.
     */
    private File land, port, square;

    @Before
    public void setUp() throws Exception {
        device = new Device(new File("target/test-screens/jobs")).grantStorage();
        File album = new File(temp.getRoot(), "Trip");
        land = Device.picture(album, "land.jpg", 1600, 1200);
        port = Device.picture(album, "port.jpg", 900, 1400);
        square = Device.picture(album, "square.jpg", 800, 800);
        device.addPictures(album);
        device.launch(MainActivity.class);
    }

    /** Opens the picker from the given button, taps the named pictures of the album and confirms. */
    private void pick(String opener, String... names) {
        device.tap(opener);
        // Always opens the first album row, so every name passed must be in that album.
        device.tap("galleryPhotoView/0");
        ImagesActivity images = device.top(ImagesActivity.class);
        // Names are tapped in argument order, and a name given twice is tapped twice, which the
        // deselect test uses to undo a pick. Matching on "/" plus the name keeps land.jpg from
        // also matching a file called island.jpg.
        for (String name : names) {
            for (int row = 0; row < images.imageList.size(); row++) {
                if (images.imageList.get(row).get("path").endsWith("/" + name)) {
                    device.tap("galleryGridView/" + row);
                }
            }
        }
        // Confirming hands the choice back to the job screen, and the settle lets that screen take
        // in the picks before the caller goes on.
        device.tap("iv_ok");
        device.settle(1000);
    }

    private MediaStore2 store() {
        return ((ApplicationClass) device.app).getMediaStore();
    }

    private static File[] outputs(String dir) {
        // listFiles gives null when the folder does not exist yet, as before any job has run; the
        // empty array lets tests assert a count of 0 instead.
        File[] files = new File(dir).listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void compressWritesOneSmallerJpegPerPickIntoTheCompressedFolder() {
        device.tap("btn_compress");
        pick("iv_pick_image", "land.jpg", "port.jpg");
        device.tap("iv_compress_save");
        device.until(() -> device.dialog() != null && device.find("tv_ok") != null);

        File[] files = outputs(ImageUtils.COMPRESSED_DIR);
        assertEquals(2, files.length);
        // Compression is judged on the total, so the two outputs together must be smaller than
        // land.jpg plus port.jpg.
        long sources = land.length() + port.length(), written = 0;
        for (File file : files) {
            assertTrue(file.getName().endsWith(".jpg"));
            written += file.length();
        }
        assertTrue(written < sources);
        device.tap("tv_ok");
        device.settle(1000);
        assertTrue(device.top() instanceof RecentImagesActivity);
    }

    @Test
    public void resizeWritesEachPictureAtTheChosenDimension() {
        device.tap("btn_resize");
        pick("iv_pick_image", "land.jpg", "port.jpg");
        device.tap("iv_landscape");
        device.tap("item/4");
        device.tap("iv_portrait");
        device.tap("item/2");
        device.tap("iv_convert");
        device.until(() -> device.find("tv_ok") != null);

        List<String> sizes = new ArrayList<>();
        for (File file : outputs(ImageUtils.RESIZED_DIR)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            sizes.add(options.outWidth + "x" + options.outHeight);
        }
        // 1600x1200 at height 768 gives width 1600 × 768 / 1200 = 1024, and 900x1400 at width 494
        // gives height 494 × 1400 / 900 ≈ 768.4, so 768. Natural string order puts "1024x768"
        // first because '1' sorts before '4'.
        sizes.sort(null);
        assertEquals(Arrays.asList("1024x768", "494x768"), sizes);
    }

    @Test
    @Config(qualifiers = "de-rDE-w360dp-h640dp-xhdpi")
    public void compressAndResizeFinishWhereTheDecimalSeparatorIsAComma() {
        // Under the German locale decimals are written with a comma, and both jobs must still
        // finish and write their files.
        device.tap("btn_compress");
        pick("iv_pick_image", "land.jpg", "port.jpg");
        device.tap("iv_compress_save");
        device.until(() -> device.find("tv_ok") != null);
        assertEquals(2, outputs(ImageUtils.COMPRESSED_DIR).length);
        device.tap("tv_ok");

        device.launch(MainActivity.class);
        device.tap("btn_resize");
        pick("iv_pick_image", "land.jpg");
        // With land.jpg as the only landscape pick, the fifth preset height is 768, the value the
        // resize test relies on.
        assertEquals(768, device.top(ResizeActivity.class).landscapeHeights[4]);
        device.tap("iv_landscape");
        device.tap("item/4");
        device.tap("iv_convert");
        device.until(() -> device.find("tv_ok") != null);
        assertEquals(1, outputs(ImageUtils.RESIZED_DIR).length);
    }

    @Test
    public void resizeKeepsFineDetailOfAPictureUnderTwiceTheChosenSize() throws Exception {
        Bitmap stripes = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        stripes.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(stripes);
        Paint black = new Paint();
        // Every even column is painted black and every odd one stays white, giving one-pixel
        // stripes.
        for (int x = 0; x < 1600; x += 2) {
            canvas.drawRect(x, 0, x + 1, 1200, black);
        }
        File album = new File(temp.getRoot(), "Stripes");
        album.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(album, "stripes.png"))) {
            stripes.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        device.addPictures(album);
        device.tap("btn_resize");
        pick("iv_pick_image", "stripes.png");
        device.tap("iv_landscape");
        device.tap("item/4");
        device.tap("iv_convert");
        device.until(() -> device.find("tv_ok") != null);

        Bitmap resized = BitmapFactory.decodeFile(outputs(ImageUtils.RESIZED_DIR)[0].getPath());
        long sum = 0;
        // Row 384 is the middle of the 768-high output. Red is 0 on black and 255 on white, so a
        // mean between 64 and 192 shows both colours survive; a mean near 0 or 255 would mean the
        // stripes collapsed into one colour.
        for (int x = 0; x < resized.getWidth(); x++) {
            sum += Color.red(resized.getPixel(x, 384));
        }
        long mean = sum / resized.getWidth();
        assertTrue("mean " + mean, mean > 64 && mean < 192);
    }

    @Test
    public void aPickedFileThatNoLongerDecodesIsSkippedAndTheRestAreCompressed() throws Exception {
        device.tap("btn_compress");
        pick("iv_pick_image", "land.jpg", "port.jpg");
        // Overwrites the second pick on disk after it was chosen, so the job meets one file that
        // no longer decodes and must still write the other.
        java.nio.file.Files.write(new File(store().pickedPaths.get(1)).toPath(), "not a picture".getBytes());
        device.tap("iv_compress_save");
        device.until(() -> device.find("tv_ok") != null);
        assertEquals(1, outputs(ImageUtils.COMPRESSED_DIR).length);
    }

    @Test
    public void pdfHasOnePagePerPickedPicture() throws Exception {
        device.tap("btn_pdf");
        pick("iv_pick_image", "land.jpg", "port.jpg", "square.jpg");
        device.tap("create_pdf");
        // android:button1 is the positive button of the platform alert dialog that ends the PDF
        // job.
        device.until(() -> device.find("android:button1") != null);

        File[] pdfs = outputs(ImageUtils.PDF_DIR);
        assertEquals(1, pdfs.length);
        assertEquals(3, new PdfReader(pdfs[0].getPath()).getNumberOfPages());
    }

    @Test
    public void aPdfThatCannotBeWrittenIsNotReportedAsCreated() {
        device.tap("btn_pdf");
        pick("iv_pick_image", "land.jpg");
        // Deleting the output folder after picking but before creating makes the write fail, so
        // the dialog must report failure.
        Device.delete(new File(ImageUtils.PDF_DIR));
        device.tap("create_pdf");
        device.until(() -> device.find("android:button1") != null);

        assertEquals("PDF could not be created.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void pickerReturnsTheTappedPicturesSortedWithSquareAsLandscape() {
        device.tap("btn_resize");
        pick("iv_pick_image", "square.jpg", "port.jpg");

        assertTrue(device.top() instanceof ResizeActivity);
        assertEquals(new ArrayList<>(Arrays.asList(square.getName(), port.getName())),
                new ArrayList<>(Arrays.asList(new File(store().pickedPaths.get(0)).getName(), new File(store().pickedPaths.get(1)).getName())));
        // The square picture, whose width equals its height, is counted as landscape.
        assertEquals(1, store().landscapeCount);
        assertEquals(1, store().portraitCount);
        List<String> rows = new ArrayList<>();
        for (ImageInfo info : store().items) {
            rows.add(info.viewType == 0 ? info.title : new File(info.path).getName());
        }
        assertEquals(Arrays.asList("Landscape Images", "square.jpg", "Portrait Images", "port.jpg"), rows);
        // Index 3 is port.jpg, after the two header rows and square.jpg, and it keeps its true
        // 900x1400 size.
        assertEquals("900x1400", store().items.get(3).width + "x" + store().items.get(3).height);
        // The landscape reference is the square picture, so each preset keeps its own height.
        assertEquals(1024, device.top(ResizeActivity.class).landscapeHeights[4]);
        assertEquals(494, device.top(ResizeActivity.class).portraitWidths[2]);
    }

    @Test
    public void cancellingThePickerKeepsEarlierPicksAndTheirOutputNames() {
        device.tap("btn_compress");
        pick("iv_pick_image", "land.jpg");
        pick("iv_gallery_compress", "port.jpg");
        // The picker is opened again and land.jpg is tapped, then left twice with back and never
        // confirmed. Neither the tap nor the cancel may change the two stored picks or their
        // output names.
        device.tap("iv_gallery_compress");
        device.tap("galleryPhotoView/0");
        ImagesActivity images = device.top(ImagesActivity.class);
        for (int row = 0; row < images.imageList.size(); row++) {
            if (images.imageList.get(row).get("path").endsWith("/land.jpg")) {
                device.tap("galleryGridView/" + row);
            }
        }
        device.tap("iv_back");
        device.tap("iv_back");

        assertEquals(2, store().pickedPaths.size());
        assertEquals(2, store().outputPaths.size());
        device.tap("iv_compress_save");
        device.until(() -> device.find("tv_ok") != null);
        assertEquals(2, outputs(ImageUtils.COMPRESSED_DIR).length);
    }

    @Test
    public void deselectingAPictureDropsItsOwnOutputName() throws Exception {
        File flat = Device.picture(new File(Environment.getExternalStorageDirectory(), "Pictures/Trip"), "flat.png", 400, 300);
        device.addToMediaStore(flat, "Trip");
        device.tap("btn_resize");
        pick("iv_pick_image", "flat.png", "land.jpg", "flat.png");
        // One output name must remain, ending in .jpg as land.jpg does.
        assertEquals(1, store().outputPaths.size());
        assertTrue(store().outputPaths.get(0).endsWith(".jpg"));
    }

    @Test
    public void convertWithNothingPickedAsksForPictures() {
        device.tap("btn_resize");
        device.tap("iv_convert");
        assertEquals("Please select images first", ShadowToast.getTextOfLatestToast());
        assertEquals(0, outputs(ImageUtils.RESIZED_DIR).length);
    }

    @Test
    public void anEmptyAlbumClosesThePicker() {
        // Opening the picker on an album name that setUp never added finishes it at once,
        // uncovering the MainActivity launched in setUp.
        device.launch(new Intent(device.app, ImagesActivity.class).putExtra("name", "Empty"));
        assertTrue(device.top() instanceof MainActivity);
    }
}
