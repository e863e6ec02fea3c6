/*
 * Receives the ticket chosen in the picker that opens when a typed number matches several tickets.
 * It applies the same rule as the single-match path in BusCheckTicketInputCallback. An already
 * checked ticket gives an error toast. Otherwise the ticket is forwarded to onReceiverTicketNo
 * unless ticketIsNeedPayDifPrice returns true.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.datas.BusCheckTicketDatas
import com.melmerio.busticketsale.eventBus.BusCheckTicketEventBus
import com.melmerio.busticketsale.view.meterialdialog.SoldTicketListView
import com.melmerio.busticketsale.view.toast.XToastUtils

class BusCheckTicketSoldSureListener(private val parent: BusCheckTicketInputCallback) : SoldTicketListView.SoldTicketSureListener {
    override fun selected(ticketInfo: SelledTicketInfo) {
        if (ticketInfo.isChecked) {
            XToastUtils.error(
                parent.fragment.context,
                parent.fragment.getString(R.string.ticket_has_checked)
            )
        } else {
            // The activity!! call throws if the fragment has been detached by the time the picker
            // returns.
            if (!BusCheckTicketDatas.ticketIsNeedPayDifPrice(
                    parent.fragment.activity!!,
                    ticketInfo.ticketNo
                )
            ) {
                parent.fragment.onReceiverTicketNo(
                    BusCheckTicketEventBus(
                        ticketInfo.ticketNo,
                        ticketInfo.busNo,
                        ticketInfo.onStationCode
                    )
                )
            }
        }
    }
}
