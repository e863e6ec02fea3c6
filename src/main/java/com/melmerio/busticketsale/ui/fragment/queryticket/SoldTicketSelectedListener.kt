/*
 * Validates a ticket picked from the sold-ticket list. A ticket already checked produces an error
 * toast. An unchecked one is forwarded to the fragment as a BusCheckTicketEventBus2 of its ticket
 * number, bus number and onStationCode, unless ticketIsNeedPayDifPrice returns true.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.datas.BusCheckTicketDatas2
import com.melmerio.busticketsale.eventBus.BusCheckTicketEventBus2
import com.melmerio.busticketsale.view.meterialdialog.SoldTicketListView
import com.melmerio.busticketsale.view.toast.XToastUtils

class SoldTicketSelectedListener(
    private val fragment: BusCheckTicketFragment2
) : SoldTicketListView.SoldTicketSureListener {
    override fun selected(ticketInfo: SelledTicketInfo) {
        if (ticketInfo.isChecked) {
            XToastUtils.error(fragment.context, fragment.getString(R.string.ticket_has_checked))
            return
        }
        if (!BusCheckTicketDatas2.ticketIsNeedPayDifPrice(fragment.activity!!, ticketInfo.ticketNo)) {
            fragment.onReceiverTicketNo(
                BusCheckTicketEventBus2(
                    ticketInfo.ticketNo, ticketInfo.busNo, ticketInfo.onStationCode
                )
            )
        }
    }
}
