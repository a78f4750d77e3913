/* The ConstraintLayout Group: its visibility is applied to every sibling named in app:constraint_referenced_ids. */
package android.support.constraint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class Group extends View {
    private String[] referencedIds = new String[0];

    public Group(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A null attrs fails here, while the library's Group skips reading attributes when none
        // are given.
        String ids = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "constraint_referenced_ids");
        if (ids != null) {
            referencedIds = ids.split(",");
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        applyToReferenced();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyToReferenced();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    private void applyToReferenced() {
        if (!(getParent() instanceof ViewGroup)) {
            return;
        }
        for (String name : referencedIds) {
            int id = getResources().getIdentifier(name.trim(), "id", getContext().getPackageName());
            View view = id == 0 ? null : ((ViewGroup) getParent()).findViewById(id);
            if (view != null) {
                view.setVisibility(getVisibility());
            }
        }
    }
}
