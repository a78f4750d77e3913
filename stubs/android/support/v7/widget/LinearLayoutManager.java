/* The support LinearLayoutManager: one item per row in a RecyclerView. */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    /**
     * Orientation and reverseLayout are ignored. Items always stack vertically.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }

    public void setSmoothScrollbarEnabled(boolean enabled) {
    }
}
