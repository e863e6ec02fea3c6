/*
 * Two input callbacks for the ticket-number dialog, one for the Kou'an check screen and one for
 * the overnight check screen, follow the same flow. Each searches its own data holder's current
 * ticket list with the typed text and checks out a single match directly. When several tickets
 * match, each hands them to SoldTicketListView with a listener that wraps the callback, so the
 * ticket picked from the list goes through the same check rules. The Kou'an path sends an event
 * carrying verifyType_2, while the overnight path sends the ticket's departDate instead.
 */
package com.melmerio.busticketsale.ui.activity

import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.datas.KouAnCheckTicketDatas
import com.melmerio.busticketsale.eventBus.KouAnBusCheckTicketEventBus
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.meterialdialog.SoldTicketListView
import com.melmerio.busticketsale.view.toast.XToastUtils
import com.melmerio.busticketsale.datas.OvernightCheckTicketDatas
import com.melmerio.busticketsale.eventBus.OvernightBusCheckTicketEventBus

/**
 * Looks up the sold tickets matching the typed input and checks a single match,
 * or lets the user pick one when several match. The input is cleared afterwards.
 */
internal class InputTicketNoCallback(val activity: KouAnCheckTicketActivity) : MaterialDialog.InputCallback {
    override fun onInput(dialog: MaterialDialog, input: CharSequence?) {
        // The search runs over KouAnCheckTicketDatas.currentTickets, so only tickets already
        // loaded for this screen can match.
        val result: ArrayList<SelledTicketInfo> = DataUtils.getTicketFromSelledTicket(input.toString(), 4, KouAnCheckTicketDatas.currentTickets)
        if (result.isEmpty()) {
            activity.showToast(activity.getString(R.string.no_find_ticket_or_input_all_data))
            // The text is cleared here because the early return skips the clear at the end of the
            // method.
            dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
            return
        }
        if (result.size == 1) {
            val ticketInfo = result[0]
            // A ticket that is already checked only raises an error toast, and no event is sent
            // for it.
            if (ticketInfo.isChecked) {
                XToastUtils.error(activity, activity.getString(R.string.ticket_has_checked))
            } else if (!KouAnCheckTicketDatas.ticketIsNeedPayDifPrice(activity, ticketInfo.ticketNo)) {
                activity.onReceiverTicketNo(KouAnBusCheckTicketEventBus(ticketInfo.ticketNo, ticketInfo.busNo, AppConstants.verifyType_2))
            }
        } else {
            // Passing this callback lets the listener reach the activity, and the list dialog
            // starts with the first entry (index 0).
            SoldTicketListView.showSoldTicketListDialog(activity, result, 0, SoldTicketSelectedListener(this))
        }
        dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
    }
}

/**
 * This is the overnight counterpart of the callback above. It reads OvernightCheckTicketDatas and
 * builds an OvernightBusCheckTicketEventBus that carries the ticket's departDate.
 */
class OverNightInputTicketNoCallback(val activity: OverNightCheckTicketActivity) : MaterialDialog.InputCallback {

    override fun onInput(dialog: MaterialDialog, input: CharSequence?) {
        val tickets = DataUtils.getTicketFromSelledTicket(
                input.toString(),
                4,
                OvernightCheckTicketDatas.currentTickets
        )
        if (tickets.isEmpty()) {
            val strNoFindTicket = activity.getString(R.string.no_find_ticket_or_input_all_data)
            showToast(activity,strNoFindTicket)
            // Unlike the Kou'an callback, every branch clears the input itself, so there is no
            // shared clear at the end.
            dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
        } else if (tickets.size == 1) {
            if(tickets[0].isChecked) {
                XToastUtils.error(activity, activity.getString(R.string.ticket_has_checked))
            } else {
                val curActivity = this.activity;
                var ticketNo = tickets[0].ticketNo;
                // As on the Kou'an path, the event is sent only when ticketIsNeedPayDifPrice
                // returns false.
                if (!OvernightCheckTicketDatas.ticketIsNeedPayDifPrice(curActivity ,ticketNo)) {
                    this.activity.onReceiverTicketNo(OvernightBusCheckTicketEventBus(ticketNo, tickets[0].busNo, tickets[0].departDate));
                }
            }
            dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
        } else {
            SoldTicketListView.showSoldTicketListDialog(activity, tickets, 0,OverNightSoldTicketSelectedListener(this)
            )
            dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
        }
    }

}
