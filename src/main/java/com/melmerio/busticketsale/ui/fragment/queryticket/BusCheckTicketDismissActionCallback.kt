/*
 * A singleton dialog-button callback that only dismisses the dialog that fired it. It holds no
 * state, so one instance can serve every dialog.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

object BusCheckTicketDismissActionCallback : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
        dialog.dismiss()
    }
}

/** BusCheckTicketFragment's ticket-number input dialog closes with this name. */
typealias CloseDialogCallback2 = BusCheckTicketDismissActionCallback
