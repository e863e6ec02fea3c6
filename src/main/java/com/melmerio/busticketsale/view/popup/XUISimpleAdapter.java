/*
 * Serves rows to a ListView from a fixed array: count, item and id all index that array, and
 * getView builds or reuses one TextView per position.
 */
package com.melmerio.busticketsale.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The rows of an XUISimplePopup: one line of text per AdapterItem.
 */
public class XUISimpleAdapter extends BaseAdapter {
    private final Context context;
    private final AdapterItem[] items;

    public XUISimpleAdapter(Context context, AdapterItem[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public AdapterItem getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids follow the array's order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused, and every property below is set again so it shows nothing
        // left from its earlier row.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 12 dp in pixels, truncated: density 1.5 gives 18 px and density 2 gives 24 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextColor(Color.BLACK);
        tv.setText(items[position].getTitle());
        return tv;
    }
}
