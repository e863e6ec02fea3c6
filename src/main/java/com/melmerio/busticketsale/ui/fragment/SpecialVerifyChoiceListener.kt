/*
 * Copies the chosen list item's text into the parent dialog listener's bus-number TextView.
 */
package com.melmerio.busticketsale.ui.fragment

import android.view.View

import com.afollestad.materialdialogs.MaterialDialog

internal class SpecialVerifyChoiceListener(private val parent: SpecialVerifyDialogListener) : MaterialDialog.ListCallbackSingleChoice {
    override fun onSelection(dialog: MaterialDialog?, itemView: View?, which: Int, text: CharSequence?): Boolean {
        parent.tvBusNo.text = text
        // Returning true lets the dialog accept the selection.
        return true
    }


}
