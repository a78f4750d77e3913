package com.bramerel.crop.compressor.picture.resizer.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.BitmapFactory;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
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
        device.tap("galleryPhotoView/0");
        ImagesActivity images = device.top(ImagesActivity.class);
        for (String name : names) {
            for (int row = 0; row < images.imageList.size(); row++) {
                if (images.imageList.get(row).get("path").endsWith("/" + name)) {
                    device.tap("galleryGridView/" + row);
                }
            }
        }
        device.tap("iv_ok");
        device.settle(1000);
    }

    private MediaStore2 store() {
        return ((ApplicationClass) device.app).getMediaStore();
    }

    private static File[] outputs(String dir) {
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
        sizes.sort(null);
        assertEquals(Arrays.asList("1024x768", "494x768"), sizes);
    }

    @Test
    public void pdfHasOnePagePerPickedPicture() throws Exception {
        device.tap("btn_pdf");
        pick("iv_pick_image", "land.jpg", "port.jpg", "square.jpg");
        device.tap("create_pdf");
        device.until(() -> device.find("android:button1") != null);

        File[] pdfs = outputs(ImageUtils.PDF_DIR);
        assertEquals(1, pdfs.length);
        assertEquals(3, new PdfReader(pdfs[0].getPath()).getNumberOfPages());
    }

    @Test
    public void pickerReturnsTheTappedPicturesSortedWithSquareAsLandscape() {
        device.tap("btn_resize");
        pick("iv_pick_image", "square.jpg", "port.jpg");

        assertTrue(device.top() instanceof ResizeActivity);
        assertEquals(new ArrayList<>(Arrays.asList(square.getName(), port.getName())),
                new ArrayList<>(Arrays.asList(new File(store().names.get(0)).getName(), new File(store().names.get(1)).getName())));
        assertEquals(1, store().offset);
        assertEquals(1, store().pageIndex);
        List<String> rows = new ArrayList<>();
        for (ImageInfo info : store().items) {
            rows.add(info.index == 0 ? info.path : new File(info.name).getName());
        }
        assertEquals(Arrays.asList("Landscape Images", "square.jpg", "Portrait Images", "port.jpg"), rows);
        // The landscape reference is the square picture, so each preset keeps its own height.
        assertEquals(1024, device.top(ResizeActivity.class).landscapeHeights[4]);
        assertEquals(494, device.top(ResizeActivity.class).portraitWidths[2]);
    }

    @Test
    public void cancellingThePickerKeepsEarlierPicksAndTheirOutputNames() {
        device.tap("btn_compress");
        pick("iv_pick_image", "land.jpg", "port.jpg");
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

        assertEquals(2, store().names.size());
        assertEquals(2, store().tags.size());
        device.tap("iv_compress_save");
        device.until(() -> device.find("tv_ok") != null);
        assertEquals(2, outputs(ImageUtils.COMPRESSED_DIR).length);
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
        device.launch(new Intent(device.app, ImagesActivity.class).putExtra("name", "Empty"));
        assertTrue(device.top() instanceof MainActivity);
    }
}
