/*
 * Video lifecycle callbacks whose single override, onVideoEnd, does nothing.
 */
package app.ads;

public final class VideoEventListener extends com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks {
    @Override
    public void onVideoEnd() {

    }
}
