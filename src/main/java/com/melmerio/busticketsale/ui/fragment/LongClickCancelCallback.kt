/*
 * Positive-button action of the long-press confirmation dialog that passes the ticket's number and
 * bus number to the fragment presenter's onRequest6032.
 */
package com.melmerio.busticketsale.ui.fragment

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo

internal class LongClickCancelCallback(private val listener: ItemLongClickListener, private val checkTicketInfo: SelledTicketInfo) : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        // The ticket was captured when the dialog was built.
        listener.fragment.mPresenter.onRequest6032(checkTicketInfo.ticketNo, checkTicketInfo.busNo)
    }

}
