package com.melmerio.busticketsale.view.popup;

/**
 * One entry of an XUISimplePopup: the text shown for it.
 */
public class AdapterItem {
    private final CharSequence title;

    public AdapterItem(CharSequence title) {
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }
}
