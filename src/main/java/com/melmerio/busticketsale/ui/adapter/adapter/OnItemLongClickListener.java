package com.melmerio.busticketsale.ui.adapter.adapter;

/**
 * Long press on a row of a {@link CommonAdapter}: gets the row's item and its position; returns
 * true when it consumed the press.
 */
public interface OnItemLongClickListener {
    boolean onItemLongClick(Object obj, int position);
}
