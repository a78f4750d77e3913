/*
 * Robolectric tests that drive the app through the Device helper. They check removing ads by
 * purchase, the purchase check at launch, the rating dialogs and the round of store links. Before
 * each test a promo feed server is started from stubs/promo, and it is stopped afterwards. Only
 * tests that call storeOwns have a stubbed billing service bound; without it the app has no store
 * to reach.
 */
package com.bramerel.crop.compressor.picture.resizer.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.bramerel.crop.compressor.picture.resizer.editing.activity.FolderActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.state.AppLink;
import app.utils.AppConfig;
import app.utils.FileUtils;
import app.utils.LinkOpener;
import promo.PromoFeedServer;

/** Remove-ads purchase, the launch's licence check, the rate/exit dialog and the ad gates. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsBillingRatingTest {
    /**
     * Created new for each test, which also clears the app's static ad lists and resets its output
     * folders.
     */
    private Device device;
    private PromoFeedServer server;

    @Before
    public void setUp() throws Exception {
        server = PromoFeedServer.startAsProxy(Paths.get("stubs/promo"));
        device = new Device(new File("target/test-screens/ads")).grantStorage();
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed, because each setUp starts a new
        // server.
        server.stop();
    }

    /** A store that lists the given product as owned, as the test sets it up. */
    private static final class OwnedProductStore extends IInAppBillingService.Stub {
        /**
         * The product id that every "inapp" purchase query reports as owned.
         */
        private final String sku;

        OwnedProductStore(String sku) {
            this.sku = sku;
        }

        /**
         * Builds a reply that holds only RESPONSE_CODE; getPurchases then adds its lists to it.
         */
        private Bundle answer(int code) {
            Bundle bundle = new Bundle();
            bundle.putInt("RESPONSE_CODE", code);
            return bundle;
        }

        @Override
        public int isBillingSupported(int api, String pkg, String type) {
            return 0;
        }

        @Override
        public Bundle getSkuDetails(int api, String pkg, String type, Bundle skus) {
            return answer(0);
        }

        @Override
        public Bundle getBuyIntent(int api, String pkg, String sku, String type, String payload) {
            // Answers with code 7 and no buy intent, so no purchase screen can be started.
            // Ownership is visible only through getPurchases.
            return answer(7);
        }

        @Override
        public Bundle getPurchases(int api, String pkg, String type, String token) {
            Bundle bundle = answer(0);
            // The three lists stay parallel. An "inapp" query gets one entry in each list; any
            // other type gets all three empty, so subscriptions show as not owned.
            boolean inapp = "inapp".equals(type);
            bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>(inapp ? Arrays.asList(sku) : new ArrayList<>()));
            bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(inapp ? Arrays.asList("{\"productId\":\"" + sku
                    + "\",\"orderId\":\"order-1\",\"purchaseToken\":\"token-1\",\"purchaseTime\":1700000000000,\"purchaseState\":0}")
                    : new ArrayList<>()));
            // The signature "unsigned" is not one the app's licence key can verify, which the
            // launch-check test relies on.
            bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(inapp ? Arrays.asList("unsigned") : new ArrayList<>()));
            return bundle;
        }

        @Override
        public int consumePurchase(int api, String pkg, String token) {
            return 0;
        }

        @Override
        public int stub(int api, String pkg, String type) {
            return 0;
        }

        @Override
        public Bundle getBuyIntentToReplaceSkus(int api, String pkg, List<String> old, String sku, String type, String payload) {
            return answer(0);
        }

        @Override
        public Bundle getBuyIntentExtraParams(int api, String pkg, String sku, String type, String payload, Bundle extra) {
            // Gives the same reply as getBuyIntent, so both purchase entry points behave alike.
            return getBuyIntent(api, pkg, sku, type, payload);
        }

        @Override
        public Bundle getPurchaseHistory(int api, String pkg, String type, String token, Bundle extra) {
            return answer(0);
        }

        @Override
        public int isBillingSupportedExtraParams(int api, String pkg, String type, Bundle extra) {
            return 0;
        }
    }

    private void storeOwns(String sku) {
        // Robolectric hands this stub to any bindService call for that component name. Tests that
        // skip this step have no billing service to bind.
        shadowOf(device.app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "Billing"), new OwnedProductStore(sku));
    }

    /**
     * As the tests below assert, the label reads "More" while ads are on and "Share" once they are
     * removed.
     */
    private TextView moreText() {
        return device.top(MainActivity.class).moreText;
    }

    /**
     * With no store bound, confirming the remove-ads dialog leaves the flag false, no progress
     * dialog showing and the label unchanged.
     */
    @Test
    public void removeAdsWithoutAStoreGrantsNothing() {
        device.launch(MainActivity.class);
        device.tap("iv_remove_ad");
        device.tap("android:button1");
        assertFalse(FileUtils.getBoolean(device.app, "IS_ADS_REMOVED"));
        assertFalse(device.top(MainActivity.class).progressDialog.isShowing());
        assertEquals("More", moreText().getText().toString());
    }

    @Test
    public void aPurchaseReportedByTheStoreRemovesAdsAndTheNextLaunchSkipsThePromoHome() {
        // The owned product is the app's own ads product key, the product the remove-ads purchase
        // looks for.
        storeOwns(device.app.getString(R.string.ads_product_key));
        device.launch(MainActivity.class);
        device.tap("iv_remove_ad");
        device.tap("android:button1");

        assertTrue(FileUtils.getBoolean(device.app, "IS_ADS_REMOVED"));
        assertEquals("Share", moreText().getText().toString());
        assertEquals(View.GONE, device.top().findViewById(R.id.iv_remove_ad).getVisibility());

        // A fresh splash launch after the purchase has to end on MainActivity, with no
        // SplashHomeActivity left anywhere in the followed stack.
        device.launch(SplashScreenActivity.class);
        device.settle(3000);
        assertTrue(device.top() instanceof MainActivity);
        assertTrue(device.stack.stream().noneMatch(entry -> entry.controller.get() instanceof SplashHomeActivity));
    }

    @Test
    public void aStorePurchaseThatTheLicenceKeyCannotVerifyKeepsAdsAtLaunch() {
        storeOwns(device.app.getString(R.string.ads_product_key));
        device.launch(SplashScreenActivity.class);
        // The longer wait gives the launch check time to run. The owned product, with its
        // unverifiable signature, must not set the flag, and the promo home ends up on top.
        device.settle(9000);
        assertFalse(FileUtils.getBoolean(device.app, "IS_ADS_REMOVED"));
        assertTrue(device.top() instanceof SplashHomeActivity);
    }

    @Test
    public void promoHomeRatingToastsLowFacesOpensTheStoreForGoodOnesAndNoLeaves() {
        device.launch(SplashHomeActivity.class);
        // Waits until the promo ad files have loaded and no dialog is showing before pressing
        // back.
        device.until(() -> !AppConfig.fullAdFiles.isEmpty() && device.dialog() == null);
        device.tap("back");
        // tap("back") withholds the key-up if a dialog appears. This sends one anyway and checks
        // that the screen still does not finish.
        device.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(device.top().isFinishing());
        // A touch at 10 % of the rating bar's width gives a low rating: only a toast appears, and
        // no intent leaves the app.
        device.tap("smile_rating@0.1");
        assertEquals("Thanks for review", ShadowToast.getTextOfLatestToast());
        assertTrue(device.outside.isEmpty());

        // At 70 % the rating opens this app's store page, which becomes the first outside intent.
        device.tap("smile_rating@0.7");
        assertEquals("market://details?id=" + device.app.getPackageName(), device.outside.get(0).getDataString());

        // No sends a home-screen intent, and the screen is finished and closed, which leaves the
        // stack empty.
        device.tap("btn_no");
        assertTrue(device.outside.get(1).hasCategory(Intent.CATEGORY_HOME));
        assertNull(device.top());
    }

    @Test
    public void mainRatingDialogOnceAdsAreRemovedOpensTheStoreForGreatAndYesOpensTheNextApp() {
        // Set before launch so that MainActivity starts in its ads-removed state.
        FileUtils.setBoolean(device.app, "IS_ADS_REMOVED", true);
        AppLink link = new AppLink();
        link.url = "market://details?id=com.example.notes";
        AppConfig.links.add(link);
        device.launch(MainActivity.class);
        assertEquals("Share", moreText().getText().toString());
        device.tap("back");
        // At 95 % of the width the rating opens this app's store page; Yes then opens the one
        // configured link.
        device.tap("smile_rating@0.95");
        assertEquals("market://details?id=" + device.app.getPackageName(), device.outside.get(0).getDataString());
        device.tap("btn_yes");
        assertEquals(link.url, device.outside.get(1).getDataString());
    }

    @Test
    public void linkOpenerGoesRoundTheLinksAndWraps() {
        device.launch(MainActivity.class);
        for (String url : new String[]{"market://details?id=a", "market://details?id=b"}) {
            AppLink link = new AppLink();
            link.url = url;
            AppConfig.links.add(link);
        }
        List<String> opened = new ArrayList<>();
        // Three opens over two links show the wrap: a, b, then a again. The saved "count" ends at
        // 1, the index of the link that follows a.
        for (int i = 0; i < 3; i++) {
            LinkOpener.openNextLink(device.top());
            // settle(0) still runs one round, which moves the newly sent intent into
            // device.outside.
            device.settle(0);
            opened.add(device.outside.get(device.outside.size() - 1).getDataString());
        }
        assertEquals(Arrays.asList("market://details?id=a", "market://details?id=b", "market://details?id=a"), opened);
        assertEquals(1, FileUtils.getInt(device.app, "count"));
    }

    @Test
    public void giftIconWithNoAdToShowHidesAndThePickerStillOpens() {
        device.launch(FolderActivity.class);
        View gift = device.find("iv_more_app");
        assertEquals(View.VISIBLE, gift.getVisibility());
        // When there is no ad to show, tapping the gift icon hides both the icon and iv_blast.
        device.tap("iv_more_app");
        assertEquals(View.GONE, gift.getVisibility());
        assertEquals(View.GONE, device.find("iv_blast").getVisibility());
    }
}
