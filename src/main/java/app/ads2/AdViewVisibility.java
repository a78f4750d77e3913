package app.ads2;

import android.view.View;

import c.g.b.a.a.b_2;

import com.google.android.gms.ads.AdView;

/**
 * Ad listener that controls the visibility of an {@link AdView}.
 */
public final class AdViewVisibility extends b_2
{
    public final AdView adView;

    public AdViewVisibility(AdView adView)
    {
        this.adView = adView;
    }

    @Override
    public void a()
    {}

    /**
     * GONE also frees the banner's layout space.
     */
    @Override
    public void a(int errCode)
    {
        this.adView.setVisibility(View.GONE);
    }

    @Override
    public void c()
    {}

    /**
     * The banner is shown again, undoing the earlier GONE.
     */
    @Override
    public void d()
    {
        this.adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void e()
    {}
}
