/*
 * The constructor wraps the items in an XUISimpleAdapter on a ListView. create must run before
 * showDown or showUp, because it makes the PopupWindow they use. Sizes come from measuring each
 * row through the adapter: widestItem gives the width when none is passed, and contentHeight
 * decides whether maxHeight caps the list. contentHeight reads the divider height as it is when
 * create runs, so a divider change after create does not resize the window.
 */
package com.melmerio.busticketsale.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A list menu that pops up next to a view. create sets the size and the listener; a tap on an
 * entry closes the popup and passes the entry and its position to the listener. showDown places
 * the list below the anchor, showUp above it.
 */
public class XUISimplePopup {
    private final Context context;
    private final XUISimpleAdapter adapter;
    private final ListView listView;
    private PopupWindow popupWindow;

    public XUISimplePopup(Context context, AdapterItem[] items) {
        this.context = context;
        this.adapter = new XUISimpleAdapter(context, items);
        this.listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setBackgroundColor(Color.WHITE);
        // Starts without dividers, so contentHeight adds nothing per row unless
        // setHasDivider(true) is called.
        setHasDivider(false);
    }

    public XUISimplePopup(Context context, String[] items) {
        this(context, toItems(items));
    }

    private static AdapterItem[] toItems(String[] titles) {
        AdapterItem[] items = new AdapterItem[titles.length];
        for (int i = 0; i < titles.length; i++) {
            items[i] = new AdapterItem(titles[i]);
        }
        return items;
    }

    /** maxHeight in px; 0 lets the list take the height of all its entries. */
    public XUISimplePopup create(int maxHeight, OnPopupItemClickListener listener) {
        return create(0, maxHeight, listener);
    }

    /** width and maxHeight in px; a width of 0 fits the widest entry. */
    public XUISimplePopup create(int width, int maxHeight, final OnPopupItemClickListener listener) {
        // With width 0 and rows measuring 90, 140 and 110 px wide, the window is 140 px wide.
        int w = width > 0 ? width : widestItem();
        int h = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The list is capped only when its measured content is taller than maxHeight: three 40 px
        // rows total 120 px, so a maxHeight of 100 gives 100, and one of 200 leaves WRAP_CONTENT.
        if (maxHeight > 0 && contentHeight(w) > maxHeight) {
            h = maxHeight;
        }
        // A focusable window; with the background set below and outside touches enabled, a touch
        // outside closes it.
        popupWindow = new PopupWindow(listView, w, h, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before the listener runs, so the listener can open another
                // popup or dialog without this one still showing.
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onItemClick(adapter, adapter.getItem(position), position);
                }
            }
        });
        return this;
    }

    public XUISimplePopup setHasDivider(boolean hasDivider) {
        if (hasDivider) {
            listView.setDivider(new ColorDrawable(Color.LTGRAY));
            listView.setDividerHeight(1);
        } else {
            listView.setDivider(null);
            listView.setDividerHeight(0);
        }
        return this;
    }

    public void showDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void showUp(View anchor) {
        // A WRAP_CONTENT height reads as a negative value, so the rows are measured instead to
        // learn how tall the window is.
        int h = popupWindow.getHeight() > 0 ? popupWindow.getHeight() : contentHeight(popupWindow.getWidth());
        // Moves the window up by the anchor's height plus its own: a 48 px anchor and a 120 px
        // list give an offset of -168, so the list ends at the anchor's top edge.
        popupWindow.showAsDropDown(anchor, 0, -(anchor.getHeight() + h));
    }

    private int widestItem() {
        int max = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            max = Math.max(max, row.getMeasuredWidth());
        }
        return max;
    }

    private int contentHeight(int width) {
        int total = 0;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            row.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            total += row.getMeasuredHeight() + listView.getDividerHeight();
        }
        return total;
    }

    public interface OnPopupItemClickListener {
        void onItemClick(XUISimpleAdapter adapter, AdapterItem item, int position);
    }
}
