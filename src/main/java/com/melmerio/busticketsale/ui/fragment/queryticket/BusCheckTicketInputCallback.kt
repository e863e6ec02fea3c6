/*
 * Looks up a typed ticket number among all sold tickets. With no match it shows a toast. With one
 * match it checks the ticket in directly. With several matches it opens a picker, and the user's
 * choice goes through BusCheckTicketSoldSureListener. A ticket that is already checked raises an
 * error. A ticket flagged by ticketIsNeedPayDifPrice is not forwarded.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.datas.BusCheckTicketDatas
import com.melmerio.busticketsale.eventBus.BusCheckTicketEventBus
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.meterialdialog.SoldTicketListView
import com.melmerio.busticketsale.view.toast.XToastUtils

class BusCheckTicketInputCallback(val fragment: BusCheckTicketFragment) : MaterialDialog.InputCallback {

    override fun onInput(dialog: MaterialDialog, sequence: CharSequence?) {
        // The search runs over BusCheckTicketDatas.allTickets; the argument 4 is passed to
        // DataUtils unchanged.
        val ticketFromSelledTicket = DataUtils.getTicketFromSelledTicket(
            sequence.toString(), 4, BusCheckTicketDatas.allTickets
        )
        // With no match, the input field is cleared here and the method returns early, before the
        // shared clearing at the end.
        if (ticketFromSelledTicket.isEmpty()) {
            fragment.showToast(fragment.getString(R.string.no_find_ticket_or_input_all_data))
            dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
            return
        }
        // Exactly one match is handled inline. Two or more go to the list dialog instead.
        if (ticketFromSelledTicket.size == 1) {
            if (ticketFromSelledTicket[0].isChecked) {
                XToastUtils.error(fragment.context, fragment.getString(R.string.ticket_has_checked))
            } else {
                // When ticketIsNeedPayDifPrice returns true, this method does nothing more with
                // the ticket.
                if (!BusCheckTicketDatas.ticketIsNeedPayDifPrice(
                        fragment.activity!!,
                        ticketFromSelledTicket[0].ticketNo
                    )
                ) {
                    fragment.onReceiverTicketNo(
                        BusCheckTicketEventBus(
                            ticketFromSelledTicket[0].ticketNo,
                            ticketFromSelledTicket[0].busNo,
                            ticketFromSelledTicket[0].onStationCode
                        )
                    )
                }
            }
        } else {
            // The picker opens at index 0. Its sure listener keeps this callback so it can reach
            // fragment when a ticket is picked.
            SoldTicketListView.showSoldTicketListDialog(
                fragment.context!!,
                ticketFromSelledTicket, 0, BusCheckTicketSoldSureListener(this)
            )
        }
        // The field is cleared right after the picker is shown, so it is already empty while the
        // user chooses.
        dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
    }
}

/** The ticket-number input dialog of BusCheckTicketFragment (with its special-survey button) uses this name. */
typealias SpecialTicketInputCallback = BusCheckTicketInputCallback
