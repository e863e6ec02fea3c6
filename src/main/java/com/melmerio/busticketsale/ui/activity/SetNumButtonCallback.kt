/*
 * Runs the stored ticket-count action on any dialog button press, without checking which action
 * was pressed.
 */
package com.melmerio.busticketsale.ui.activity

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

class SetNumButtonCallback(private val setNum: SetTicketNumAction) : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        setNum.setNum()
    }
}
