/*
 * Copies the bus number picked in the dialog into the listener's tvBusNo.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import android.view.View

import com.afollestad.materialdialogs.MaterialDialog

internal class BusNoSelectionCallback(private val listener: BusNoClickListener) :
        MaterialDialog.ListCallbackSingleChoice {

    override fun onSelection(
            dialog: MaterialDialog?, view: View?, i: Int,
            sequence: CharSequence?): Boolean {
        listener.tvBusNo.text = sequence
        // Returning true lets the dialog accept the choice.
        return true
    }
}
