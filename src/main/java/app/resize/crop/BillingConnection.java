/*
 * Connects the billing service binding to SplashScreenActivity. On connect it wraps the binder as
 * an IInAppBillingService, stores it in the activity and starts the ads check. On disconnect it
 * logs, clears the stored service and posts a delayed step instead.
 */
package app.resize.crop;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.bramerel.crop.compressor.picture.resizer.editing.activity.SplashScreenActivity;

public class BillingConnection implements ServiceConnection {

    public final SplashScreenActivity activity;

    public BillingConnection(SplashScreenActivity splashScreenActivity) {
        this.activity = splashScreenActivity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The service is stored before runAdsCheck is called, so the check runs with the new
        // service already set on the activity.
        SplashScreenActivity.setBillingService(this.activity, IInAppBillingService.Stub.asInterface(iBinder));
        SplashScreenActivity.runAdsCheck(this.activity);
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Log.e("checkLoadAds:", "onServiceDisconnected");
        SplashScreenActivity.setBillingService(this.activity, null);
        SplashScreenActivity.postLongDelay(this.activity);
    }
}
