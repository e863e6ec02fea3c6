/*
 * Closes whichever MaterialDialog it is attached to when its button is pressed, as one shared
 * object that keeps no state of its own.
 */
package com.melmerio.busticketsale.ui.fragment

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object BatchCheckTicketDismissCallback : MaterialDialog.SingleButtonCallback{
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }
}

/** BatchCheckTicketFragment's ticket-number input dialog closes with this name. */
internal typealias OnClickNegativeCallback = BatchCheckTicketDismissCallback
