package com.melmerio.busticketsale.ui.activity

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Runs the stored count change on click, whichever button fired it.
 */
internal class ChangeTicketNumClickListener(private val setNum: ChangeTicketNumAction) : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        setNum.invoke()
    }
}
