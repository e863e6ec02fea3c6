/*
 * Copies the label picked in a single-choice dialog into the owner's bus-number text view.
 */
package com.melmerio.busticketsale.ui.fragment

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog

internal class BusNoSelectionCallback(private val owner: BusNoClickListener) : MaterialDialog.ListCallbackSingleChoice {
    override fun onSelection(
        dialog: MaterialDialog?,
        view: View?,
        i: Int,
        sequence: CharSequence?
    ): Boolean {
        owner.tvBusNo.text = sequence
        // Returning true lets the dialog keep this choice selected.
        return true
    }
}
