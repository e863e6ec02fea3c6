/*
 * Two listeners handle the ticket picked from the sold-ticket list dialog that the input callbacks
 * open when several tickets match. Each holds the callback that opened the dialog and reaches the
 * activity only through that callback's activity property. Each applies the same rules as the
 * single-match branch of its callback: an already checked ticket raises an error, and an unchecked
 * one is sent only when no price difference is due.
 */
package com.melmerio.busticketsale.ui.activity

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.datas.KouAnCheckTicketDatas
import com.melmerio.busticketsale.eventBus.KouAnBusCheckTicketEventBus
import com.melmerio.busticketsale.view.meterialdialog.SoldTicketListView
import com.melmerio.busticketsale.view.toast.XToastUtils
import com.melmerio.busticketsale.datas.OvernightCheckTicketDatas
import com.melmerio.busticketsale.eventBus.OvernightBusCheckTicketEventBus

/**
 * Checks the ticket picked from the list of matching sold tickets.
 */
class SoldTicketSelectedListener internal constructor(private val callback: InputTicketNoCallback) : SoldTicketListView.SoldTicketSureListener {
    override fun selected(ticketInfo: SelledTicketInfo) {
        if (ticketInfo.isChecked) {
            XToastUtils.error(callback.activity, callback.activity.getString(R.string.ticket_has_checked))
        } else if (!KouAnCheckTicketDatas.ticketIsNeedPayDifPrice(callback.activity, ticketInfo.ticketNo)) {
            callback.activity.onReceiverTicketNo(KouAnBusCheckTicketEventBus(ticketInfo.ticketNo, ticketInfo.busNo, AppConstants.verifyType_2))
        }
    }
}

/**
 * This listener is the overnight version. Its event carries departDate in place of a verify type,
 * and the price check uses OvernightCheckTicketDatas.
 */
class OverNightSoldTicketSelectedListener(private val listener:OverNightInputTicketNoCallback):SoldTicketListView.SoldTicketSureListener {

    override fun selected(ticketInfo: SelledTicketInfo) {
        if (ticketInfo.isChecked) {
            XToastUtils.error(listener.activity, listener.activity.getString(R.string.ticket_has_checked))
        } else {
            val curActivity = listener.activity;
            var ticketNo = ticketInfo.ticketNo;
            if (!OvernightCheckTicketDatas.ticketIsNeedPayDifPrice(curActivity ,ticketNo)) {
                listener.activity.onReceiverTicketNo(OvernightBusCheckTicketEventBus(ticketNo, ticketInfo.busNo, ticketInfo.departDate));
            }
        }
    }

}
