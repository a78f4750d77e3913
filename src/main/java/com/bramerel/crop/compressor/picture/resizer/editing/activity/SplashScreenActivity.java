/*
 * Runs the launch screen and decides whether the user bought ad removal. onCreate starts a
 * background advertising-ID lookup, creates the billing library, and binds the store's billing
 * service. The static accessors let BillingConnection store the bound service and start the check
 * from outside the activity. The purchase check writes the result under IS_ADS_REMOVED and posts
 * proceedToAds after 2 s when ads are removed or after 8 s otherwise. The posted runnable is kept
 * in pendingRunnable so pause, stop and destroy can cancel it and onResume can show the
 * interstitial directly. onLoadStarted then picks the next screen from the stored flag and
 * finishes this one.
 */
package com.bramerel.crop.compressor.picture.resizer.editing.activity;

import android.support.v4.app.FragmentActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.android.vending.billing.IInAppBillingService;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.bramerel.crop.compressor.picture.resizer.editing.ApplicationClass;
import com.bramerel.crop.compressor.picture.resizer.editing.R;
import app.callback.ActionCallback;
import app.resize.crop.BillingConnection;
import app.utils.AppConfig;
import app.utils.FileUtils;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements two callback interfaces: the four BillingProcessor handlers below have empty bodies,
 * and navigation comes only from the ActionCallback hooks.
 */
public class SplashScreenActivity extends FragmentActivity implements BillingProcessor.IBillingHandler, ActionCallback {
    /**
     * Both keys start empty and are filled from string resources in onCreate, so nothing that
     * reads them is valid before that point.
     */
    public String adsProductKey = "";
    public String licenseKey = "";
    public String tag = "TAG";
    public BillingProcessor billingProcessor;
    public IInAppBillingService billingService;
    /**
     * The connection receives this activity so it can call the static accessors below when the
     * service binds.
     */
    public ServiceConnection serviceConnection = new BillingConnection(this);
    /**
     * Holds the last proceedToAds runnable posted by either schedule method; each schedule call
     * replaces it. The lifecycle methods pass it to removeCallbacks.
     */
    public Runnable pendingRunnable;
    public Handler handler = new Handler();
    /**
     * Set to true by onPause, onStop and onDestroy, and cleared by onResume. It tells onResume
     * whether this is a return from the background.
     */
    public boolean isPaused = false;

    // Static accessors for helper classes outside this activity.
    public static IInAppBillingService setBillingService(SplashScreenActivity activity, IInAppBillingService service) {
        activity.billingService = service;
        return service;
    }

    public static void postLongDelay(SplashScreenActivity activity) {
        activity.scheduleLongDelay();
    }

    public static String getTag(SplashScreenActivity activity) {
        return activity.tag;
    }

    public static void runAdsCheck(SplashScreenActivity activity) {
        activity.checkAdsRemoved();
    }

    @Override
    public void onLoadStarted() {

        // With the flag set, the user goes to SplashHomeActivity with fromWhere=splash; otherwise
        // the user goes to MainActivity. The splash closes in both cases so Back does not return
        // to it.
        if (AppConfig.areAdsRemoved(getApplicationContext())) {
            startActivity(new Intent(SplashScreenActivity.this, SplashHomeActivity.class).putExtra("fromWhere", "splash"));
            finish();
        } else {
            startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onLoadFailed() {

    }


    @SuppressLint("StaticFieldLeak")
    public class AdvertIdTask extends AsyncTask<Void, Void, String> {

        @Override
        public String doInBackground(Void... voids) {
            // Both stay null if any of the three caught exceptions occurs, so the task then yields
            // null instead of failing.
            AdvertisingIdClient.Info advertisingIdInfo = null;
            String advertId = null;
            try {
                advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(SplashScreenActivity.this.getApplicationContext());
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (advertisingIdInfo != null) {
                    advertId = advertisingIdInfo.getId();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return advertId;
        }

        @Override
        public void onPostExecute(String advertId) {
            // The ID is only logged and is not stored or passed on.
            Log.e(tag, "onPostExecute: advertId   " + advertId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature and the fullscreen flags are set before setContentView, because a
        // window feature cannot be requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        FirebaseAnalytics.getInstance(this);
        // The advertising-ID lookup blocks on Play services, so it runs in an AsyncTask rather
        // than on the main thread.
        new AdvertIdTask().execute(new Void[0]);
        adsProductKey = getString(R.string.ads_product_key);
        licenseKey = getString(R.string.licenseKey);
        // The processor is created before the bind so that the fallback branch in verifyPurchases
        // can query it. initialize() starts its own connection to billing.
        billingProcessor = new BillingProcessor(this, licenseKey, this);
        billingProcessor.initialize();

        try {
            // Binds to the store's billing service; BillingConnection stores the bound service via
            // setBillingService. Flag 1 is Context.BIND_AUTO_CREATE. Where the store's service
            // cannot be bound, no connection callback ever comes, so the long delay is taken here.
            Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");
            if (!bindService(serviceIntent, this.serviceConnection, 1)) {
                scheduleLongDelay();
            }
        } catch (Exception e) {
            e.printStackTrace();
            scheduleLongDelay();
        }

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        isPaused = true;
        if (handler != null) {
            handler.removeCallbacks(pendingRunnable);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        isPaused = true;

    }

    @Override
    public void onResume() {
        super.onResume();

        if (!ApplicationClass.instance.isInterstitialReady()) {
            ApplicationClass.instance.loadInterstitial();

        }

        // Only a return from pause/stop shows the ad here, and only once the purchase check has
        // scheduled its delayed call, which is dropped so the flow runs once. Before that, and on
        // the first resume, the ad is started by the delayed runnable scheduled from the check.
        if (isPaused) {
            isPaused = false;
            if (pendingRunnable != null) {
                handler.removeCallbacks(pendingRunnable);
                ApplicationClass.showInterstitial((ActionCallback) this);
            }
        }

    }


    @Override
    public void onStop() {
        super.onStop();
        isPaused = true;
        if (handler != null) {
            handler.removeCallbacks(pendingRunnable);
        }

    }

    /**
     * Because z is forced to true, the stored flag decides the path. If IS_ADS_REMOVED is not
     * already true, the store is queried through verifyPurchases. If it is true, only the 2 s
     * delay is scheduled and the store is not asked.
     */
    public final void checkAdsRemoved() {
        boolean z = false;
        Log.e("checkLoadAds: ", "in-app purchase");
        FileUtils.contains(getApplicationContext(), "IS_ADS_REMOVED");
        if (1!=0) {
            z = true;
        }

        if (z) {
            if (!FileUtils.getBoolean(getApplicationContext(), "IS_ADS_REMOVED")) {
                verifyPurchases(false);
                return;
            } else {
                scheduleShortDelay();
                return;
            }
        }
            verifyPurchases(false);
    }

    public final void scheduleShortDelay() {
        // Short path, taken when ad removal is known: proceedToAds runs 2000 ms after posting.
        pendingRunnable = this::proceedToAds;
        handler.postDelayed(pendingRunnable, 2000);
    }

    public final void proceedToAds() {
        // Both delays end here. The interstitial helper gets this activity as its ActionCallback,
        // which leads to onLoadStarted.
        ApplicationClass.showInterstitial((ActionCallback) this);
    }

    public final void scheduleLongDelay() {
        // Long path, taken for no purchase, a failed query or no billing connection: proceedToAds
        // runs 8000 ms after posting.
        pendingRunnable = this::proceedToAds;
        handler.postDelayed(pendingRunnable, 8000);
    }

    /**
     * The parameter is only a starting value. When the purchase list is non-empty, the loop
     * overwrites it before it is read.
     */
    public final void verifyPurchases(boolean isAdsDisabled) {
        try {
            // Asks billing API version 3 for owned one-time purchases, with a null continuation
            // token, so only the first page is read. If billingService is still null, the call
            // throws and the catch below takes the long delay.
            Bundle bundle = this.billingService.getPurchases(3, getPackageName(), "inapp", null);
            int responseCode = bundle.getInt("RESPONSE_CODE");
            Log.e("checkLoadAds:", "response --> " + responseCode);

            // A response code of 0 means success; any other code skips straight to the 8 s delay
            // at the end of the try block.
            if (responseCode == 0) {
                List purchaseItems = bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                List purchaseDataList = bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                List signatureList = bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                bundle.getString("INAPP_CONTINUATION_TOKEN");

                for (int i = 0; i < purchaseDataList.size(); i = 1 + i) {
                    Log.e("checkLoadAds: ", "purchaseDataList --> " + ((String) purchaseDataList.get(i)));
                }
                // An empty purchase list from the service is not taken as final. The decision
                // falls back to the BillingProcessor's own record of adsProductKey.
                if (purchaseDataList.size() <= 0) {

                    Log.e("checkLoadAds: ", "billingProcessor --> " + billingProcessor);
                    if (billingProcessor != null) {
                        Log.e("checkLoadAds:", "isPurchased --> " + billingProcessor.isPurchased(adsProductKey));

                        List<String> mProductList = new ArrayList<>();

                        // The owned products and owned subscriptions are only logged here; the
                        // decision depends only on isPurchased below.
                        mProductList.addAll(billingProcessor.listOwnedProducts());
                        Log.e("checkLoadAds: ", "listOwnedProducts list size --> " + mProductList.size());
                        for (int i = 0; i < mProductList.size(); i++) {
                            Log.e("checkLoadAds: ", "listOwnedProducts list --> " + mProductList.get(i));
                        }
                        mProductList.clear();

                        mProductList.addAll(billingProcessor.listOwnedSubscriptions());
                        Log.e("checkLoadAds: ", "listOwnedSubscriptions list size --> " + mProductList.size());
                        for (int i = 0; i < mProductList.size(); i++) {
                            Log.e("checkLoadAds: ", "listOwnedSubscriptions list --> " + mProductList.get(i));
                        }


                        // The outcome is saved before the delay is scheduled, so a later
                        // checkAdsRemoved or onLoadStarted sees the same answer.
                        if (billingProcessor.isPurchased(adsProductKey)) {
                            FileUtils.setBoolean(this, "IS_ADS_REMOVED", true);
                            scheduleShortDelay();
                        } else {
                            Log.e("checkLoadAds:", "isPurchased else load ads");
                            FileUtils.setBoolean(this, "IS_ADS_REMOVED", false);
                            scheduleLongDelay();
                        }
                    } else {
                        Log.e("checkLoadAds:", "billingProcessor else load ads");
                        FileUtils.setBoolean(this, "IS_ADS_REMOVED", false);
                        scheduleLongDelay();
                    }
                    return;
                }
                Log.e("checkLoadAds:", "load ads (purchased)");

                // The three lists are read as parallel by index. Example: items ["other", adsKey]
                // with valid data. At i=0 the SKU does not match, so i becomes 1. At i=1 the SKU
                // matches and the signature verifies, so the loop stops with isAdsDisabled true,
                // which stores true and schedules the 2 s delay.
                int i = 0;
                while (i < purchaseDataList.size()) {
                    String purchaseData = (String) purchaseDataList.get(i);
                    String signature = (String) signatureList.get(i);
                    String key = (String) purchaseItems.get(i);
                    if (key.equals(getString(R.string.ads_product_key)) && isPurchaseSignatureValid(purchaseData, signature)) {
                        isAdsDisabled = true;
                        break;
                    } else {
                        Log.e("checkLoadAds: ", "sku --> " + key);
                        i++;
                        isAdsDisabled = false;
                    }
                }

                if (isAdsDisabled) {
                    FileUtils.setBoolean(this, "IS_ADS_REMOVED", true);
                    scheduleShortDelay();
                    return;
                }
                FileUtils.setBoolean(this, "IS_ADS_REMOVED", false);
                scheduleLongDelay();
                return;
            }
            scheduleLongDelay();
        } catch (Exception e) {
            e.printStackTrace();
            scheduleLongDelay();
        }
    }

    /**
     * Reads licenseKey as a Base64 X.509 RSA public key and checks a Base64 SHA1withRSA signature
     * over the UTF-8 bytes of the purchase JSON. Null inputs, an empty key or any exception give
     * false, so the purchase is then not counted.
     */
    private boolean isPurchaseSignatureValid(String purchaseData, String signature) {
        if (purchaseData == null || signature == null || licenseKey == null || licenseKey.isEmpty()) {
            return false;
        }
        try {
            byte[] keyBytes = Base64.decode(licenseKey, Base64.DEFAULT);
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey);
            verifier.update(purchaseData.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The billing-library callbacks do nothing here; the ad decision comes only from
     * verifyPurchases.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    @Override
    public void onBillingInitialized() {

    }
}
