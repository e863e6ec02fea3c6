/*
 * Closes a dialog whatever button is pressed; as an object, a single shared instance serves every
 * dialog, also under the alias CloseIdCardDialogCallback.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object IdCardNoDialogClickListener : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }
}

/** BusCheckTicketFragment's ID-number input dialog closes with this name. */
internal typealias CloseIdCardDialogCallback = IdCardNoDialogClickListener
