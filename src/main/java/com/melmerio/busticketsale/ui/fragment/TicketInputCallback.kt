/*
 * Looks up a typed ticket number among the sold tickets and routes the result, for both the GAo
 * and the holiday check screens. No match shows a not-found toast. One match is tested against the
 * checked flag and the price-difference rule before it reaches onReceiverTicketNo. Several matches
 * open SoldTicketListView so the user can pick one. The input field is cleared on every path.
 */
package com.melmerio.busticketsale.ui.fragment

import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.datas.GAoCheckTicketDatas
import com.melmerio.busticketsale.eventBus.GAoCheckTicketEventBus
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.meterialdialog.SoldTicketListView
import com.melmerio.busticketsale.view.toast.XToastUtils
import com.melmerio.busticketsale.datas.HolidayCheckTicketDatas
import com.melmerio.busticketsale.eventBus.HolidayBusCheckTicketEventBus

class TicketInputCallback(val fragment: GAoCheckTicketFragment) : MaterialDialog.InputCallback {
    override fun onInput(dialog: MaterialDialog, sequence: CharSequence?) {
        // The fixed value 4 is passed with the text and allTickets; the holiday class passes the
        // same value, so a change here should be made there too.
        val list = DataUtils.getTicketFromSelledTicket(
            sequence.toString(),
            4,
            GAoCheckTicketDatas.allTickets
        )
        if (list.isEmpty()) {
            fragment.showToast(fragment.getString(R.string.no_find_ticket_or_input_all_data))
            // The field is cleared here because the early return skips the clear at the end.
            dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
            return
        } else if (list.size == 1) {
            if (list[0].isChecked) {
                XToastUtils.error(
                    fragment.context,
                    fragment.getString(R.string.ticket_has_checked)
                )
            } else {
                if (GAoCheckTicketDatas.ticketIsNeedPayDifPrice(
                        fragment.activity!!,
                        list[0].ticketNo
                    )
                ) {
                    dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
                    return
                }
                fragment.onReceiverTicketNo(GAoCheckTicketEventBus(list[0].ticketNo, list[0].busNo, list[0].onStationCode))
            }
        } else if (list.size > 1) {
            // With several matches, the picked ticket comes back through SoldTicketSureCallback,
            // which repeats the checked and price-difference tests above.
            SoldTicketListView.showSoldTicketListDialog(
                fragment.context!!,
                list,
                0,
                SoldTicketSureCallback(this)
            )
        }

        // This runs after a checked-ticket error, a forwarded ticket or the list dialog, so the
        // field ends up empty however the input was handled.
        dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
    }
}

/**
 * The holiday variant follows the same flow, but it sends the match as a
 * HolidayBusCheckTicketEventBus built from only the ticket and bus numbers, and a pick from
 * several matches goes through SoldTicketSelectedListener.
 */
class HolidayTicketInputCallback(val fragment: HolidayCheckTicketFragment) : MaterialDialog.InputCallback {
    override fun onInput(dialog: MaterialDialog, input: CharSequence?) {
        val findTickets = DataUtils.getTicketFromSelledTicket(input!!.toString(), 4, HolidayCheckTicketDatas.allTickets)
        if (findTickets.isEmpty()) {
            fragment.showToast(fragment.getString(R.string.no_find_ticket_or_input_all_data))
            dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
            return
        } else {
            if (findTickets.size == 1) {
                if (findTickets[0].isChecked) {
                    XToastUtils.error(fragment.context, fragment.getString(R.string.ticket_has_checked))
                } else {
                    if (!HolidayCheckTicketDatas.ticketIsNeedPayDifPrice(fragment.activity!!, findTickets[0].ticketNo)) {
                        fragment.onReceiverTicketNo(HolidayBusCheckTicketEventBus(findTickets[0].ticketNo, findTickets[0].busNo))
                    }
                }
            } else {
                SoldTicketListView.showSoldTicketListDialog(fragment.context!!, findTickets, 0, SoldTicketSelectedListener(this))
            }
        }
        dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
    }


}
