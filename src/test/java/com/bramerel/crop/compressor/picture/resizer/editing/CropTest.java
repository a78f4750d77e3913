/*
 * Robolectric tests of the crop flow, using one generated 1600 x 1200 landscape picture whose
 * top-left quarter is yellow. setUp adds the picture to a "Trip" album in the media store. It then
 * goes from the main screen through the picker to the crop screen and waits for the picture to
 * load. Each test changes the frame or the rotation and checks the single file written to the
 * cropped folder, or checks that cancelling writes nothing.
 */
package com.bramerel.crop.compressor.picture.resizer.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.CropActivity;
import com.bramerel.crop.compressor.picture.resizer.editing.activity.MainActivity;
import com.bramerel.crop.compressor.picture.resizer.editing.activity.ViewImageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import app.utils.ImageUtils;

/** Crop: pick one picture, choose a frame, turn it, and save it into the cropped folder. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private Device device;
    private Bitmap loaded;

    @Before
    public void setUp() throws Exception {
        device = new Device(new File("target/test-screens/crop")).grantStorage();
        // picture writes Trip/land.jpg inside the temporary folder. Passing its parent makes
        // addPictures copy the whole Trip folder to external storage as one album.
        device.addPictures(new File(Device.picture(new File(temp.getRoot(), "Trip"), "land.jpg", 1600, 1200).getParent()));
        device.launch(MainActivity.class);
        device.tap("btn_crop");
        device.tap("iv_pick_image");
        // Opens the first album, then its first picture.
        device.tap("galleryPhotoView/0");
        device.tap("galleryGridView/0");
        device.until(() -> device.top(CropActivity.class).cropImageView.getImageBitmap() != null);
        // The size checks below compare against this loaded bitmap, not against the file's 1600 x
        // 1200.
        loaded = device.top(CropActivity.class).cropImageView.getImageBitmap();
    }

    private Bitmap saved() {
        File[] files = new File(ImageUtils.CROPPED_DIR).listFiles();
        // Exactly one file must have been written, so a leftover or missing file fails the test.
        assertEquals(1, files.length);
        return BitmapFactory.decodeFile(files[0].getPath());
    }

    @Test
    public void squareCropSavesASquareOfTheShortSideAndOpensTheViewer() {
        // The square check only means something for a landscape picture, where the short side is
        // the height.
        assertTrue(loaded.getWidth() > loaded.getHeight());
        device.tap("button1_1");
        device.tap("tv_done");
        device.until(() -> device.find("android:button1") != null);
        device.tap("android:button1");
        device.settle(1000);

        Bitmap result = saved();
        assertEquals(loaded.getHeight(), result.getWidth());
        assertEquals(loaded.getHeight(), result.getHeight());
        assertTrue(device.top() instanceof ViewImageActivity);
    }

    @Test
    public void turningRightTurnsTheSavedPicture() {
        device.tap("buttonFitImage");
        device.tap("iv_rotate_right");
        device.tap("tv_done");
        // The file is checked as soon as the save dialog shows, without confirming the dialog.
        device.until(() -> device.find("android:button1") != null);

        Bitmap result = saved();
        assertEquals(loaded.getHeight(), result.getWidth());
        assertEquals(loaded.getWidth(), result.getHeight());
        // The yellow top-left quarter of the picture is now at the top right.
        int pixel = result.getPixel(result.getWidth() * 9 / 10, result.getHeight() / 10);
        // Yellow has a high red and a low blue component, which the blue background does not.
        assertTrue(Color.red(pixel) > 200 && Color.blue(pixel) < 80);
    }

    @Test
    public void cancelWritesNothingAndShowsThePickerAgain() {
        device.tap("tv_cancel");
        device.tap("android:button1");
        CropActivity crop = device.top(CropActivity.class);
        assertEquals(View.GONE, crop.cropImageView.getVisibility());
        assertEquals(View.VISIBLE, crop.pickImageView.getVisibility());
        // Cancelling also clears the path the media helper had picked.
        assertEquals("", crop.mediaStore.pickedPath);
        File[] files = new File(ImageUtils.CROPPED_DIR).listFiles();
        // The folder may not exist at all, and that counts as no files.
        assertEquals(0, files == null ? 0 : files.length);
    }
}
