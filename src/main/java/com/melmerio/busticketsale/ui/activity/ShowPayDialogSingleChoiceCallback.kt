/*
 * Shared single-choice list callback whose onSelection ignores all of its arguments and returns
 * false for any item.
 */
package com.melmerio.busticketsale.ui.activity

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog

object ShowPayDialogSingleChoiceCallback : MaterialDialog.ListCallbackSingleChoice {

    override fun onSelection(dialog: MaterialDialog?, itemView: View?, which: Int, text: CharSequence?): Boolean {
        return false
    }

}

/** DoubleTicketSubmitActivity's pay-type list uses this name. */
typealias PayTypeSingleChoiceCallback = ShowPayDialogSingleChoiceCallback
