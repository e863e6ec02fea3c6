/*
 * Adapts a ChangeTicketNumAction to a MaterialDialog button callback. Pressing the button writes
 * the new ticket count and refreshes the screen; the dialog and the pressed action are ignored.
 */
package com.melmerio.busticketsale.ui.activity

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

class ChangeTicketNumClickListener(private val setNum: ChangeTicketNumAction) : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        setNum.updateTicketNum()
    }

}

/** The confirm dialogs of DoubleTicketSubmitActivity and GAoSingleTicketSubmitActivity use this name. */
typealias ChangeTicketNumCallback = ChangeTicketNumClickListener
