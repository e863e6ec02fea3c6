package com.melmerio.busticketsale.ui.activity

import android.view.View
import com.melmerio.busticketsale.view.popup.XUISimplePopup

/**
 * Shows the popup anchored below whichever view was clicked.
 */
class MenuPopupClickListener(private val menuPopup:XUISimplePopup):View.OnClickListener {
    override fun onClick(v: View) {
        menuPopup.showDown(v)
    }
}
