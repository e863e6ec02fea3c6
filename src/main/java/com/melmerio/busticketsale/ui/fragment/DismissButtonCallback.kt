/*
 * Closes the MaterialDialog whose button was pressed, whatever the action. One shared object
 * serves every dialog that registers it, including where it is used through the NegativeCallback
 * alias.
 */
package com.melmerio.busticketsale.ui.fragment

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object DismissButtonCallback : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }


}

/** HolidayCheckTicketFragment's ticket-number input dialog closes with this name. */
internal typealias NegativeCallback = DismissButtonCallback
