/*
 * Handles the positive button for cancelling a ticket that is already checked and sent. Instead of
 * editing the local lists, it calls the presenter's onRequest6032 with the ticket and its list
 * position.
 */
package com.melmerio.busticketsale.ui.fragment

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo

class RequestCancelTicketCallback(
    private val listener: TicketLongClickListener,
    private val checktTickeInfo: SelledTicketInfo,
    private val position: Int
) :
    MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        listener.fragment.mPresenter.onRequest6032(checktTickeInfo, position)
    }
}
