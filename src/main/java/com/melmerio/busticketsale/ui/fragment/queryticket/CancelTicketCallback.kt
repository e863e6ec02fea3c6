/*
 * Positive-button handler that undoes the local check of one ticket. It clears isChecked on the
 * entry at the stored position in BusCheckTicketDatas2.currentTickets, then passes the ticket to
 * cancelAllTicket and removeFromCurBatchTicket. Next it refreshes the fragment's batch count text
 * and finally replaces the adapter data.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import android.widget.CheckBox
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.datas.BusCheckTicketDatas2

class CancelTicketCallback(
    private val fragment: BusCheckTicketFragment2,
    private val position: Int,
    private val checkTicketInfo: SelledTicketInfo
) : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        val ticketInfo = BusCheckTicketDatas2.currentTickets[position]
        ticketInfo.isChecked = false
        BusCheckTicketDatas2.cancelAllTicket(checkTicketInfo)
        BusCheckTicketDatas2.removeFromCurBatchTicket(checkTicketInfo)
        fragment.setBatchCheckNumText()
        // The entry is read again by position after the earlier calls. It is passed together with
        // the ticket_check checkbox state to build the list the adapter shows.
        fragment.busCheckTicketAdapter.setData(BusCheckTicketDatas2.removeFromCurrentTickets(fragment.view!!.findViewById<CheckBox>(com.melmerio.busticketsale.R.id.ticket_check).isChecked,
            BusCheckTicketDatas2.currentTickets[position]
        ))
    }
}
