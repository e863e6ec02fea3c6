/*
 * Handles a typed ticket number by searching all sold tickets in BusCheckTicketDatas2 and
 * branching on how many match. No match shows a toast. One match is either rejected as already
 * checked or forwarded to the fragment when no price difference is due. Several matches open a
 * picker.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.datas.BusCheckTicketDatas2
import com.melmerio.busticketsale.eventBus.BusCheckTicketEventBus2
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.meterialdialog.SoldTicketListView
import com.melmerio.busticketsale.view.toast.XToastUtils

class InputTicketNoListener(
    private val fragment: BusCheckTicketFragment2
) : MaterialDialog.InputCallback {

    override fun onInput(dialog: MaterialDialog, sequence: CharSequence?) {
        val ticketsFromSelledTicket =
            DataUtils.getTicketFromSelledTicket(sequence.toString(), 4, BusCheckTicketDatas2.allTickets)
        if (ticketsFromSelledTicket.isEmpty()) {
            showToast(fragment, fragment.getString(R.string.no_find_ticket_or_input_all_data))
            // Clear the field and return early, so the empty result skips both the match handling
            // and the final clear.
            dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
            return
        }
        if (ticketsFromSelledTicket.size == 1) {
            if (ticketsFromSelledTicket[0].isChecked) {
                XToastUtils.error(fragment.context, fragment.getString(R.string.ticket_has_checked))
            } else {
                // When ticketIsNeedPayDifPrice returns true, the ticket is not forwarded from
                // here.
                if (!BusCheckTicketDatas2.ticketIsNeedPayDifPrice(
                        fragment.activity!!,
                        ticketsFromSelledTicket[0].ticketNo
                    )
                ) {
                    fragment.onReceiverTicketNo(
                        BusCheckTicketEventBus2(
                            ticketsFromSelledTicket[0].ticketNo,
                            ticketsFromSelledTicket[0].busNo,
                            ticketsFromSelledTicket[0].onStationCode
                        )
                    )
                }
            }
        } else {
            // The picker starts at index 0. The chosen ticket is checked again in
            // SoldTicketSelectedListener with the same checked and price-difference rules as the
            // single-match branch.
            SoldTicketListView.showSoldTicketListDialog(
                fragment.context!!,
                ticketsFromSelledTicket,
                0,
                SoldTicketSelectedListener(fragment)
            )
        }
        // Reached by both the single-match and the several-match paths, so the field is empty
        // again for the next input.
        dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
    }
}
