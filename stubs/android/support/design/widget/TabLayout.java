/* The design library's TabLayout for the More apps screen: a row of text tabs; tapping one selects it and
 * tells the listeners. */
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs share the width by equal weights and never scroll; the library's TabLayout is a
 * HorizontalScrollView.
 */
public class TabLayout extends LinearLayout {
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Tab newTab() {
        return new Tab(new TextView(getContext()));
    }

    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        tab.view.setGravity(Gravity.CENTER);
        tab.view.setPadding(16, 24, 16, 24);
        tab.view.setOnClickListener(v -> tab.select());
        addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        if (selected == null) {
            tab.select();
        } else {
            tab.show(false);
        }
    }

    /**
     * The same listener can be added twice and then hears each event twice; the library's
     * TabLayout ignores a listener it already holds.
     */
    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public final class Tab {
        final TextView view;
        int position;

        Tab(TextView view) {
            this.view = view;
        }

        public Tab setText(CharSequence text) {
            view.setText(text);
            return this;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            Tab previous = selected;
            if (previous == this) {
                for (OnTabSelectedListener listener : listeners) {
                    listener.onTabReselected(this);
                }
                return;
            }
            selected = this;
            if (previous != null) {
                previous.show(false);
                for (OnTabSelectedListener listener : listeners) {
                    listener.onTabUnselected(previous);
                }
            }
            show(true);
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabSelected(this);
            }
        }

        void show(boolean isSelected) {
            view.setTextColor(isSelected ? Color.rgb(30, 99, 200) : Color.DKGRAY);
            view.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
