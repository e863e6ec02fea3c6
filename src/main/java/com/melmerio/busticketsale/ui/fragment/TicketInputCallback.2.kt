package com.melmerio.busticketsale.ui.fragment

import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.datas.HolidayCheckTicketDatas
import com.melmerio.busticketsale.eventBus.HolidayBusCheckTicketEventBus
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.meterialdialog.SoldTicketListView
import com.melmerio.busticketsale.view.toast.XToastUtils

internal class TicketInputCallback(val fragment: HolidayCheckTicketFragment) : MaterialDialog.InputCallback {
    override fun onInput(dialog: MaterialDialog, input: CharSequence?) {
        // Input must be non-null; the typed text is matched against every ticket
        // HolidayCheckTicketDatas holds.
        val findTickets = DataUtils.getTicketFromSelledTicket(input!!.toString(), 4, HolidayCheckTicketDatas.getAllTickets())
        // No match shows a toast, clears the box and returns before the final clear.
        if (findTickets.isEmpty()) {
            fragment.showToast(fragment.getString(R.string.no_find_ticket_or_input_all_data))
            dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
            return
        } else {
            // Exactly one match is handled here; several open a pick list handled by
            // SoldTicketSelectedListener.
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
        // The box is cleared on every remaining path, so the next ticket can be typed at once.
        dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
    }


}
