/*
 * Builds a row of tabs from label and value arrays and keeps track of which one is selected.
 * setItems replaces all tabs and selects the first through select, which repaints each tab as
 * selected or not. A tap on an unselected tab calls select and then the listener.
 */
package com.melmerio.busticketsale.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of equal-width tabs of which one is selected. setItems gives each tab a label and a
 * value and selects the first one; a tap on another tab selects it and passes its label and
 * value to the listener.
 */
public class TabControlView extends LinearLayout {
    private static final int SELECTED_COLOR = Color.parseColor("#1E88E5");

    private String[] labels = new String[0];
    private String[] values = new String[0];
    /**
     * -1 means no tab is selected, as after setItems with no labels.
     */
    private int selectedIndex = -1;
    private OnTabSelectionChangedListener listener;

    public TabControlView(Context context) {
        this(context, null);
    }

    public TabControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * values needs at least as many entries as labels, because a tap reads values at its tab's
     * index.
     */
    public void setItems(String[] labels, String[] values) {
        this.labels = labels;
        this.values = values;
        removeAllViews();
        for (int i = 0; i < labels.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(labels[i]);
            tab.setGravity(Gravity.CENTER);
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            tab.setPadding(pad, pad, pad, pad);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab that is already selected neither repaints nor calls the
                    // listener.
                    if (index != selectedIndex) {
                        select(index);
                        if (listener != null) {
                            listener.newSelection(TabControlView.this.labels[index], TabControlView.this.values[index]);
                        }
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // This first selection does not call the listener; only taps do.
        select(labels.length > 0 ? 0 : -1);
    }

    private void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == index);
            // The selected tab takes SELECTED_COLOR as background with white text, and the others
            // swap the two.
            tab.setBackgroundColor(i == index ? SELECTED_COLOR : Color.WHITE);
            tab.setTextColor(i == index ? Color.WHITE : SELECTED_COLOR);
        }
    }

    public void setOnTabSelectionChangedListener(OnTabSelectionChangedListener listener) {
        this.listener = listener;
    }

    public interface OnTabSelectionChangedListener {
        void newSelection(String title, String value);
    }
}
