package com.melmerio.busticketsale.ui.activity

import android.view.View

import com.melmerio.busticketsale.view.popup.XUISimplePopup

internal class MenuPopupClickListener(private val menuPopup: XUISimplePopup) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Shows the popup below whichever view was clicked.
        menuPopup.showDown(v)
    }
}
