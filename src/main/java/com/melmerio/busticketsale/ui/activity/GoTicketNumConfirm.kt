/*
 * Dialog button callback that applies a pending go-trip ticket count by running the given setter's
 * update.
 */
package com.melmerio.busticketsale.ui.activity

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

class GoTicketNumConfirm(private val setNum: GoTicketNumSetter) : MaterialDialog.SingleButtonCallback{
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        setNum.update()
    }

}
