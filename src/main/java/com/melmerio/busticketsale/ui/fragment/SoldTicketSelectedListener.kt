/*
 * Responds to a ticket picked from SoldTicketListView. It shows an error toast for an already
 * checked ticket. Otherwise, unless HolidayCheckTicketDatas reports a price difference to pay, it
 * forwards the ticket to the fragment's onReceiverTicketNo.
 */
package com.melmerio.busticketsale.ui.fragment

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.datas.HolidayCheckTicketDatas
import com.melmerio.busticketsale.eventBus.HolidayBusCheckTicketEventBus
import com.melmerio.busticketsale.view.meterialdialog.SoldTicketListView
import com.melmerio.busticketsale.view.toast.XToastUtils

class SoldTicketSelectedListener(private val inputCallback: HolidayTicketInputCallback) : SoldTicketListView.SoldTicketSureListener {
    override fun selected(ticketInfo: SelledTicketInfo) {
        with(inputCallback.fragment) {
            if (ticketInfo.isChecked) {
                XToastUtils.error(context, getString(R.string.ticket_has_checked))
            } else {
                // activity!! throws if the fragment is detached. When a price difference is owed,
                // nothing further happens here.
                if (!HolidayCheckTicketDatas.ticketIsNeedPayDifPrice(activity!!, ticketInfo.ticketNo)) {
                    onReceiverTicketNo(HolidayBusCheckTicketEventBus(ticketInfo.ticketNo, ticketInfo.busNo))
                }
            }
        }

    }
}
