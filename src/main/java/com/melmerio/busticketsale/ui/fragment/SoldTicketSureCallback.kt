/*
 * Handles the ticket picked from the SoldTicketListView dialog that TicketInputCallback opens when
 * the input matches several tickets. It repeats the single-match checks: a ticket that is already
 * checked only shows an error, a ticket that needs a price difference stops here, and any other
 * ticket goes to the fragment as a GAoCheckTicketEventBus.
 */
package com.melmerio.busticketsale.ui.fragment

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.datas.GAoCheckTicketDatas
import com.melmerio.busticketsale.eventBus.GAoCheckTicketEventBus
import com.melmerio.busticketsale.view.meterialdialog.SoldTicketListView
import com.melmerio.busticketsale.view.toast.XToastUtils

class SoldTicketSureCallback(private val inputCallback: TicketInputCallback) : SoldTicketListView.SoldTicketSureListener {
    override fun selected(ticketInfo: SelledTicketInfo) {
        if (ticketInfo.isChecked) {
            XToastUtils.error(
                inputCallback.fragment.context,
                inputCallback.fragment.getString(R.string.ticket_has_checked)
            )
        } else {
            if (GAoCheckTicketDatas.ticketIsNeedPayDifPrice(
                    inputCallback.fragment.activity!!,
                    ticketInfo.ticketNo
                )
            ) {
                return
            }
            inputCallback.fragment.onReceiverTicketNo(
                GAoCheckTicketEventBus(
                    ticketInfo.ticketNo,
                    ticketInfo.busNo,
                    ticketInfo.onStationCode
                )
            )
        }
    }

}
