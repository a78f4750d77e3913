package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class OpenUrlClickListener implements View.OnClickListener {
    public final AdAdapter adapter;
    public final int position;

    public OpenUrlClickListener(AdAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // Opens the ad item's appLink through whatever app handles a VIEW intent; the position is
        // fixed when the listener is created.
        this.adapter.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.adapter.items.get(this.position).appLink)));
    }
}
