/*
 * Handles the positive button of the cancel-check dialog for a ticket that is checked but not yet
 * sent. It unmarks the ticket, drops it from the shared GAoCheckTicketDatas lists, updates the
 * batch count and gives the adapter a new list, all locally and with no presenter request.
 */
package com.melmerio.busticketsale.ui.fragment

import android.widget.CheckBox

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.datas.GAoCheckTicketDatas

class CancelCheckedTicketCallback(
    private val listener: TicketLongClickListener,
    private val position: Int,
    private val checktTickeInfo: SelledTicketInfo
) : MaterialDialog.SingleButtonCallback{
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        GAoCheckTicketDatas.currentTickets[position].isChecked = false
        GAoCheckTicketDatas.cancelAllTicket(checktTickeInfo)
        GAoCheckTicketDatas.removeFromCurBatchTicket(checktTickeInfo)
        listener.fragment.setBatchCheckNumText()
        // currentTickets[position] is read again after the earlier removal calls, so position must
        // still point at the same ticket; the state of the fragment's ticket_check box is passed
        // along with it.
        listener.fragment.busCheckTicketAdapter.setData(
            GAoCheckTicketDatas.removeFromCurrentTickets(
                listener.fragment.view!!
                    .findViewById<CheckBox>(R.id.ticket_check).isChecked,
                GAoCheckTicketDatas.currentTickets[position]
            )
        )
    }

}
