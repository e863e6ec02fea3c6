package com.melmerio.busticketsale.ui.activity

import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.datas.OvernightCheckTicketDatas
import com.melmerio.busticketsale.eventBus.OvernightBusCheckTicketEventBus
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.meterialdialog.SoldTicketListView
import com.melmerio.busticketsale.view.toast.XToastUtils

class InputTicketNoCallback(val activity: OverNightCheckTicketActivity) : MaterialDialog.InputCallback {

    override fun onInput(dialog: MaterialDialog, input: CharSequence?) {
        // A null input becomes the string "null", which is then matched like any other text.
        val tickets = DataUtils.getTicketFromSelledTicket(
                input.toString(),
                4,
                OvernightCheckTicketDatas.currentTickets
        )
        // Every branch clears the input field so the next number can be typed straight away.
        if (tickets.isEmpty()) {
            val strNoFindTicket = activity.getString(R.string.no_find_ticket_or_input_all_data)
            showToast(activity,strNoFindTicket)
            dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
        } else if (tickets.size == 1) {
            // Same checks as SoldTicketSelectedListener, applied directly when exactly one ticket
            // matches.
            if(tickets[0].isChecked) {
                XToastUtils.error(activity, activity.getString(R.string.ticket_has_checked))
            } else {
                val curActivity = this.activity;
                var ticketNo = tickets[0].ticketNo;
                if (!OvernightCheckTicketDatas.ticketIsNeedPayDifPrice(curActivity ,ticketNo)) {
                    this.activity.onReceiverTicketNo(OvernightBusCheckTicketEventBus(ticketNo, tickets[0].busNo, tickets[0].departDate));
                }
            }
            dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
        } else {
            // Several matches: the user picks one, and SoldTicketSelectedListener repeats the
            // checked and fare-difference checks.
            SoldTicketListView.showSoldTicketListDialog(activity, tickets, 0,SoldTicketSelectedListener(this)
            )
            dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
        }
    }

}
