/*
 * Dialog button callback that runs a SetAllTicketsNumAction whichever button is pressed, and the
 * typealias gives it a second name used by the confirm dialog.
 */
package com.melmerio.busticketsale.ui.activity

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal class SetAllTicketsNumClickListener(private val action: SetAllTicketsNumAction) : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        action.invoke()
    }
}

/** GAoSingleTicketSubmitActivity's confirm dialog uses this name. */
internal typealias SetAllTicketsNumCallback = SetAllTicketsNumClickListener
