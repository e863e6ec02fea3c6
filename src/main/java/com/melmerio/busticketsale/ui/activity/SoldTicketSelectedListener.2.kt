package com.melmerio.busticketsale.ui.activity

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.datas.OvernightCheckTicketDatas
import com.melmerio.busticketsale.eventBus.OvernightBusCheckTicketEventBus
import com.melmerio.busticketsale.view.meterialdialog.SoldTicketListView
import com.melmerio.busticketsale.view.toast.XToastUtils

/**
 * Handles the ticket picked from the list shown when several tickets match the typed number.
 */
class SoldTicketSelectedListener(private val listener:InputTicketNoCallback):SoldTicketListView.SoldTicketSureListener {

    override fun selected(ticketInfo: SelledTicketInfo) {
        // An already-checked ticket is rejected with an error.
        if (ticketInfo.isChecked) {
            XToastUtils.error(listener.activity, listener.activity.getString(R.string.ticket_has_checked))
        } else {
            val curActivity = listener.activity;
            var ticketNo = ticketInfo.ticketNo;
            // Forwarded only when no fare difference is due; otherwise nothing more happens here.
            if (!OvernightCheckTicketDatas.ticketIsNeedPayDifPrice(curActivity ,ticketNo)) {
                listener.activity.onReceiverTicketNo(OvernightBusCheckTicketEventBus(ticketNo, ticketInfo.busNo, ticketInfo.departDate));
            }
        }
    }

}
