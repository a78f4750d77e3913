/*
 * Click listener that opens the url of the carousel item at a fixed position with an ACTION_VIEW
 * intent, started from the adapter's context.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class UrlClickListener implements View.OnClickListener {

    public final CarouselAdapter.CarouselState adapter;
    public final int position;

    public UrlClickListener(CarouselAdapter.CarouselState adapter, int position) {
        this.adapter = adapter;
        // The index is fixed here and read again from the items list on every click.
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(this.adapter.items.get(this.position).url)));
    }
}
