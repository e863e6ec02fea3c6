/*
 * Supplies one shared, stateless button callback that just dismisses the dialog it is attached to.
 */
package com.melmerio.busticketsale.ui.fragment

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object StationSwitchDialogCallback : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
        // The action pressed is ignored, so the same callback can serve any button.
        dialog.dismiss()
    }
}

/** BatchCheckTicketFragment's station-switch prompt closes with this name. */
internal typealias StationSwitchNegativeCallback = StationSwitchDialogCallback
