/*
 * Stateless button callback that just dismisses its dialog; the typealias below gives the same
 * object a second name.
 */
package com.melmerio.busticketsale.ui.activity

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

object PayDialogDismissCallback : MaterialDialog.SingleButtonCallback{
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }

}

/** BoatDoubleTicketSubmitActivity's pay dialog cancel button uses this name. */
typealias PayDialogNeutral = PayDialogDismissCallback
