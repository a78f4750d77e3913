package com.bramerel.crop.compressor.picture.resizer.editing;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Paths;

import promo.PromoFeedServer;

/**
 * Launches the app from its LAUNCHER activity like a user: grants storage, optionally puts the
 * pictures of -Dpictures=FOLDER on the device, waits for the splash, then taps each view id of
 * -Dtaps=a,b,c in turn (by default Start on the promo home, then Close on the full-screen promo,
 * which reaches the main screen). Every screen reached is saved to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    @Test
    public void run() throws Exception {
        // The proxy serves stubs/promo for the whole run. The finally below stops it even when a
        // step throws.
        PromoFeedServer server = PromoFeedServer.startAsProxy(Paths.get("stubs/promo"));
        try {
            Device device = new Device(new File("target/screens")).grantStorage();
            // This is empty by default, so pictures are added only when -Dpictures names a folder.
            String pictures = System.getProperty("pictures", "");
            if (!pictures.isEmpty()) {
                device.addPictures(new File(pictures));
            }
            device.launch(SplashScreenActivity.class);
            device.settle(10000);
            device.shoot();
            // Blank entries are skipped, and so is every tap once top() gives null.
            for (String tap : System.getProperty("taps", "start,btn_cancel").split(",")) {
                if (!tap.trim().isEmpty() && device.top() != null) {
                    System.out.println("tap " + tap.trim());
                    device.tap(tap.trim());
                    device.settle(3000);
                    device.shoot();
                }
            }
            // Intents in outside are only printed, never followed.
            for (android.content.Intent intent : device.outside) {
                System.out.println("sent to another app: " + intent);
            }
        } finally {
            server.stop();
        }
    }
}
