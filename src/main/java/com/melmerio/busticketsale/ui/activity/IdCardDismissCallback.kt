/*
 * Stateless button callback that dismisses its dialog; the alias below lets the ID-number dialog
 * refer to it under a negative-button name.
 */
package com.melmerio.busticketsale.ui.activity

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

object IdCardDismissCallback : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }
}

/** KouAnCheckTicketActivity's ID-number input dialog closes with this name. */
typealias IdCardNegativeCallback = IdCardDismissCallback
