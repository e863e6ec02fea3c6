package com.melmerio.busticketsale.ui.adapter.adapter;

/**
 * Tap on a row of a {@link CommonAdapter}: gets the row's item and its position.
 */
public interface OnItemClickListener {
    void onItemClick(Object obj, int position);
}
