package app.ads;

/**
 * Video lifecycle callback registered on the ad's video controller; it does nothing.
 */
public final class VideoEventListener extends c.g.b.a.a.k.a_2 {
    @Override
    public void a() {

    }
}
