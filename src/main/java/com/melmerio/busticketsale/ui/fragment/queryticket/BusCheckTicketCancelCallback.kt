/*
 * Runs when the user confirms cancelling a ticket's check. It clears the checked flag and removes
 * the ticket from the cash, checked and current-batch collections in BusCheckTicketDatas. It then
 * refreshes the fragment's count text, its saved list and its adapter. All of this state is shared
 * through that object.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import android.widget.CheckBox
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.CheckedTicketInfo
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.datas.BusCheckTicketDatas

class BusCheckTicketCancelCallback(
    private val parent: BusCheckTicketLongClickListener, private val position: Int,
    private val checkTicketInfo: SelledTicketInfo
) : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        // position must still point to the same ticket in currentTickets, because each later step
        // reads currentTickets[position] again until the last removal.
        BusCheckTicketDatas.currentTickets[position].isChecked = false
        BusCheckTicketDatas.cancelCash(checkTicketInfo)

        // The size check only skips an empty loop. Every cash entry with the same ticket number,
        // duplicates included, has its checked flag cleared.
        if (BusCheckTicketDatas.cashTickets.size != 0) {
            for (info in BusCheckTicketDatas.cashTickets) {
                if (info.ticketNo.equals(checkTicketInfo.ticketNo)) {
                    info.isChecked = false
                }
            }
        }

        // currentCount drops by one for each confirmed cancel.
        BusCheckTicketDatas.currentCount--
        BusCheckTicketDatas.removeCheckedTicket(
            CheckedTicketInfo(
                BusCheckTicketDatas.currentTickets[position].ticketNo,
                BusCheckTicketDatas.currentTickets[position].busNo,
                BusCheckTicketDatas.currentTickets[position].onStationCode
            )
        )

        // The removal from the current batch needs the fragment's context, which context!! asserts
        // is present.
        BusCheckTicketDatas.removeFromCurBatchTicket(
            parent.fragment.context!!,
            BusCheckTicketDatas.currentTickets[position]
        )
        parent.fragment.setBatchCheckNumText()
        parent.fragment.saveCrashCheckTicketList(
            parent.fragment.selectBusNo,
            parent.fragment.busFilterStr
        )
        // The ticket_check box state is passed along with the ticket, and the list that
        // removeFromCurrentTickets returns becomes the adapter's data.
        parent.fragment.busCheckTicketAdapter.setData(
            BusCheckTicketDatas.removeFromCurrentTickets(
                parent.fragment.view!!.findViewById<CheckBox>(R.id.ticket_check).isChecked,
                BusCheckTicketDatas.currentTickets[position]
            )
        )
    }
}
