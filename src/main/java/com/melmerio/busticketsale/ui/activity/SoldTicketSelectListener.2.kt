package com.melmerio.busticketsale.ui.activity

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.datas.KouAnCheckTicketDatas2
import com.melmerio.busticketsale.eventBus.KouAnBusCheckTicketEventBus
import com.melmerio.busticketsale.view.meterialdialog.SoldTicketListView
import com.melmerio.busticketsale.view.toast.XToastUtils

/**
 * Handles a ticket picked from the multi-match list, with the same checks as the single-match
 * path.
 */
internal class SoldTicketSelectListener(private val inputCallback: InputTicketNoInputCallback) :
    SoldTicketListView.SoldTicketSureListener {
    override fun selected(ticketInfo: SelledTicketInfo) {
        // An already checked ticket is rejected with an error toast.
        if (ticketInfo.isChecked) {
            XToastUtils.error(
                inputCallback.activity,
                inputCallback.activity.getString(R.string.ticket_has_checked)
            )
        } else {
            // Checking continues only when ticketIsNeedPayDifPrice returns false.
            if (!KouAnCheckTicketDatas2.ticketIsNeedPayDifPrice(
                    inputCallback.activity,
                    ticketInfo.ticketNo
                )
            ) {
                // The flag is set before the ticket is passed to the activity.
                inputCallback.activity.isCurrentAction = true
                inputCallback.activity.onReceiverTicketNo(
                    KouAnBusCheckTicketEventBus(
                        ticketInfo.ticketNo
                        , ticketInfo.busNo
                        , ticketInfo.seatNo
                        , AppConstants.verifyType_2
                        , ""
                    )
                )
            }
        }
    }
}
