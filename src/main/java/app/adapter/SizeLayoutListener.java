package app.adapter;

import android.view.ViewTreeObserver;

/**
 * One-shot layout listener for AdAdapter rows. On the next layout pass it unregisters itself, then
 * stores the measured width of the row's image layout in the shared AdAdapter.itemSize and resizes
 * that row through applyItemSize.
 */
public class SizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AdAdapter adapter;
    public final AdAdapter.AdViewHolder holder;

    public SizeLayoutListener(AdAdapter adapter, AdAdapter.AdViewHolder adViewHolder) {
        this.adapter = adapter;
        this.holder = adViewHolder;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so each registration runs only once, even though the layout below changes
        // again.
        this.holder.imageLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        AdAdapter.itemSize = this.holder.imageLayout.getMeasuredWidth();
        this.adapter.applyItemSize(this.holder);
    }
}
