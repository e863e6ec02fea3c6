/*
 * Shared no-op single-choice callback: it ignores the picked item and returns false for every
 * selection, so the choice is not handled here.
 */
package com.melmerio.busticketsale.ui.activity

import android.view.View

import com.afollestad.materialdialogs.MaterialDialog

object PayDialogSingleChoice : MaterialDialog.ListCallbackSingleChoice {
    override fun onSelection(dialog: MaterialDialog?, itemView: View?, which: Int, text: CharSequence?): Boolean {
        return false
    }
}

/** BoatDoubleTicketSubmitActivity's pay-type list uses this name. */
typealias PayTypeSingleChoice = PayDialogSingleChoice
