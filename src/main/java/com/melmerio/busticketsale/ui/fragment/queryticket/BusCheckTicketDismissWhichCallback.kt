/*
 * Gives the same dismiss-only behaviour as the action callback, as a separate stateless singleton
 * whose handler names its parameter which. It can be attached to any number of dialogs.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

object BusCheckTicketDismissWhichCallback : MaterialDialog.SingleButtonCallback  {

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }
}

/** BusCheckTicketFragment's dialogs close with this name. */
typealias CloseDialogCallback = BusCheckTicketDismissWhichCallback
