/*
 * Exercises the promo features against a stub promo server: the promo grid and More apps screens
 * built from its feed, and the no-connection view with retry. It also covers the offline cached
 * feed, the full-screen promo's store link and the repeating promo alarm. Tests that need the
 * server call serve() first, and tearDown stops it only if one was started. AppConfig's static
 * promo lists carry what the feed loaded into the assertions.
 */
package com.bramerel.crop.compressor.picture.resizer.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bramerel.crop.compressor.picture.resizer.editing.activity.FullScreenAdActivity;
import com.bramerel.crop.compressor.picture.resizer.editing.activity.HomePageActivity;
import com.bramerel.crop.compressor.picture.resizer.editing.activity.MainActivity;
import com.bramerel.crop.compressor.picture.resizer.editing.activity.SplashHomeActivity;
import com.bramerel.crop.compressor.picture.resizer.editing.custom.SliderLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.utils.AppConfig;
import app.utils.FileUtils;
import promo.PromoFeedServer;

/** The promo home fed by the promo server, the full-screen promo, "More apps" and the promo alarm. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromoTest {
    private PromoFeedServer server;
    /**
     * JUnit builds a fresh instance of the class for each test method, so each test gets its own
     * device.
     */
    private final Device device = new Device(new File("target/test-screens/promo")).grantStorage();

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private void serve() throws Exception {
        server = PromoFeedServer.startAsProxy(Paths.get("stubs/promo"));
    }

    private int visibility(int id) {
        return device.top().findViewById(id).getVisibility();
    }

    @Test
    public void feedFillsThePromoGridAndTheMoreAppsLists() throws Exception {
        serve();
        device.launch(SplashHomeActivity.class);
        // Waits until the full-screen promo files have been fetched and any dialog shown while
        // loading has closed.
        device.until(() -> !AppConfig.fullAdFiles.isEmpty() && device.dialog() == null);
        assertEquals(View.VISIBLE, visibility(R.id.ll_ad_data));
        assertEquals(3, ((RecyclerView) device.find("rv_load_ads")).getChildCount());

        // start opens the main screen under a full-screen promo, btn_cancel closes that promo, and
        // btn_more_apps opens the More apps screen.
        device.tap("start");
        device.tap("btn_cancel");
        device.tap("btn_more_apps");
        HomePageActivity more = device.top(HomePageActivity.class);
        TabLayout tabs = more.findViewById(R.id.tabs);
        assertEquals(3, tabs.getChildCount());
        RecyclerView home = more.viewPager.findViewById(R.id.ll_main);
        assertEquals(1, home.getChildCount());
        // Clicking the only row must send an outgoing intent to the store page of that item's
        // package, read as the last entry of device.outside.
        home.getChildAt(0).performClick();
        device.settle(0);
        assertEquals("market://details?id=com.example.weather", device.outside.get(device.outside.size() - 1).getDataString());
        assertEquals(2, more.collector.bitmaps.size());

        // The banner carousel moves on by itself.
        SliderLayout slider = more.findViewById(R.id.slider);
        // The carousel must reach its second page with no tap at all.
        device.until(() -> slider.pager.getCurrentItem() == 1);
        assertEquals(1, slider.pager.getCurrentItem());
    }

    @Test
    public void noServerShowsTheNoConnectionViewAndRetryRecovers() throws Exception {
        // Points the HTTP proxy at port 1 of localhost so that the feed request fails and the
        // no-connection view shows.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");
        device.launch(SplashHomeActivity.class);
        device.settle(2000);
        assertEquals(View.VISIBLE, visibility(R.id.ll_no_connection));

        serve();
        device.tap("tv_retry_start");
        device.settle(3000);
        assertEquals(View.GONE, visibility(R.id.ll_no_connection));
        assertEquals(View.VISIBLE, visibility(R.id.ll_ad_data));
    }

    @Test
    public void offlineTheCachedFeedIsUsed() throws Exception {
        // Stores the stub feed under the Ad_data key as if an earlier run had cached it, then
        // removes the active network.
        FileUtils.putString(device.app, "Ad_data", new String(Files.readAllBytes(Paths.get("stubs/promo/feed.json"))));
        shadowOf((ConnectivityManager) device.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        device.launch(SplashHomeActivity.class);
        device.settle(2000);
        // The no-connection view still shows, but the three promo items come from the cached feed
        // in feed order.
        assertEquals(View.VISIBLE, visibility(R.id.ll_no_connection));
        assertEquals(3, AppConfig.promoItems.size());
        assertEquals("com.example.notes", AppConfig.promoItems.get(0).packageName);
    }

    @Test
    public void startOpensMainWithTheFullScreenPromoWhoseDownloadOpensThatAppsStorePage() throws Exception {
        serve();
        device.launch(SplashHomeActivity.class);
        device.until(() -> !AppConfig.fullAdFiles.isEmpty() && device.dialog() == null);
        device.tap("start");
        assertTrue(device.top() instanceof FullScreenAdActivity);
        String shown = AppConfig.fullAdFiles.get(AppConfig.fullAdIndex).getName();
        device.tap("btn_download");
        assertEquals("market://details?id=" + shown.replace(".jpg", "").replace("_", "."), device.outside.get(0).getDataString());
        // After one full-screen promo has been shown, ad_index has moved on to 1.
        assertEquals(1, FileUtils.getInt(device.app, "ad_index"));

        device.tap("btn_cancel");
        assertTrue(device.top() instanceof MainActivity);
    }

    @Test
    public void promoAlarmNotifiesTheFeedsAppsInTurn() throws Exception {
        serve();
        device.launch(SplashHomeActivity.class);
        device.until(() -> !AppConfig.fullAdFiles.isEmpty() && device.dialog() == null);

        android.app.AlarmManager alarms = (android.app.AlarmManager) device.app.getSystemService(Context.ALARM_SERVICE);
        // The next scheduled alarm repeats every 259200000 ms, which is 72 hours.
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(259200000L, alarm.interval);
        // Fires the alarm's PendingIntent twice, settling after each, to post two notifications.
        alarm.operation.send();
        device.settle(0);
        alarm.operation.send();
        device.settle(0);

        NotificationManager notifications = (NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notifications take the feed items in turn: the first firing is titled with the first
        // item's name, and the second with the next one.
        assertEquals(AppConfig.promoItems.get(0).name, shadowOf(notifications).getNotification(0).extras.getString("android.title"));
        assertEquals(AppConfig.promoItems.get(1).name, shadowOf(notifications).getNotification(1).extras.getString("android.title"));
    }
}
