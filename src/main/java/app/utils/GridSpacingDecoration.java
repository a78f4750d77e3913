/*
 * Adds equal gaps between the cells of a RecyclerView grid. Each item's left and right insets come
 * from its column, so every column loses the same width. With includeEdge, the outer edges also
 * get a full gap and the first row gets a top gap.
 */
package app.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int spacing;
    public boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        super();
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {
            // With 3 columns and spacing 30, the columns get left/right insets of 30/10, 20/20 and
            // 10/30: each loses 40, and neighbouring insets add up to 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Without edges, the same grid gives 0/20, 10/10 and 20/0, so the outer edges are
            // flush while inner gaps still total 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;

            if (position >= spanCount) {

                outRect.top = spacing; // item top
            }
        }
    }
}
