/*
 * Checks the launch path. Given time, the splash screen hands over to the promo home, which is fed
 * by a stub promo server. Tapping start then opens the main screen with a full-screen promo on
 * top.
 */
package com.bramerel.crop.compressor.picture.resizer.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.FullScreenAdActivity;
import com.bramerel.crop.compressor.picture.resizer.editing.activity.MainActivity;
import com.bramerel.crop.compressor.picture.resizer.editing.activity.SplashHomeActivity;
import com.bramerel.crop.compressor.picture.resizer.editing.activity.SplashScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Paths;

import app.utils.AppConfig;
import promo.PromoFeedServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {
    private PromoFeedServer server;
    private Device device;

    @Before
    public void setUp() throws Exception {
        // The server serves stub files from stubs/promo, and tearDown stops it so the next test
        // can start its own.
        server = PromoFeedServer.startAsProxy(Paths.get("stubs/promo"));
        device = new Device(new File("target/test-screens/launch")).grantStorage();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void splashWithBillingUnpaidReachesPromoHomeAndStartOpensMain() {
        device.launch(SplashScreenActivity.class);
        assertTrue(device.top() instanceof SplashScreenActivity);
        // After 9000 ms of simulated time the promo home is showing, and the stack holds only that
        // one activity, so the splash is gone.
        device.settle(9000);
        assertTrue(device.top() instanceof SplashHomeActivity);
        assertEquals(1, device.stack.size());
        

        device.tap("start");
        device.settle(1000);

        // The full-screen promo is on top, and MainActivity is somewhere beneath it in the stack.
        assertTrue(device.top() instanceof FullScreenAdActivity);
        assertTrue(device.stack.stream().anyMatch(e -> e.controller.get() instanceof MainActivity));
    }
}
