package com.melmerio.busticketsale.ui.activity

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Ignores which button was pressed and always applies the count change.
 */
internal class ChangeTicketNumClickListener(private val action: ChangeTicketNumAction) : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        action.invoke()
    }
}
