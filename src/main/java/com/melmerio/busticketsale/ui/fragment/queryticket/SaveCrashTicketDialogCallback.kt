/*
 * Handles the save-on-site dialog: positive saves the fragment's on-site records for the selected
 * bus and filter, negative runs SaveCrashTicketRunnable on a new thread, and any button then
 * reloads the sold-ticket list.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal class SaveCrashTicketDialogCallback(val fragment: BusCheckTicketFragment) : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        when (which) {
            DialogAction.POSITIVE ->         //保存现场记录
                fragment.saveCrashCheckTicketList(fragment.oSelectBusNo, fragment.busFilterStr)

            DialogAction.NEGATIVE -> Thread(SaveCrashTicketRunnable(this)).start()
            else -> {}
        }
        // This runs right after the thread starts, without waiting for it to finish.
        fragment.getSelledTicketList(false)
    }

}

/** BusCheckTicketFragment's save-on-site dialog uses this name. */
internal typealias SaveCrashTicketCallback = SaveCrashTicketDialogCallback
