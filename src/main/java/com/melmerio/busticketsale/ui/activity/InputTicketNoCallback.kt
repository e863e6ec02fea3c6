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

/**
 * Looks up the sold tickets matching the typed input and checks a single match,
 * or lets the user pick one when several match. The input is cleared afterwards.
 */
internal class InputTicketNoCallback(val activity: KouAnCheckTicketActivityCopy) : MaterialDialog.InputCallback {
    override fun onInput(dialog: MaterialDialog, input: CharSequence?) {
        // A null input becomes the string "null" through toString() before matching against
        // currentTickets.
        val result: ArrayList<SelledTicketInfo> = DataUtils.getTicketFromSelledTicket(input.toString(), 4, KouAnCheckTicketDatas.currentTickets)
        if (result.isEmpty()) {
            activity.showToast(activity.getString(R.string.no_find_ticket_or_input_all_data))
            // Clears the field before the early return, so a failed entry is not left for the next
            // try.
            dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
            return
        }
        // A single match is checked directly. An already checked ticket only raises an error.
        if (result.size == 1) {
            val ticketInfo = result[0] as SelledTicketInfo
            if (ticketInfo.isChecked) {
                XToastUtils.error(activity, activity.getString(R.string.ticket_has_checked))
            } else if (!KouAnCheckTicketDatas.ticketIsNeedPayDifPrice(activity, ticketInfo.ticketNo)) {
                activity.onReceiverTicketNo(KouAnBusCheckTicketEventBus(ticketInfo.ticketNo, ticketInfo.busNo, AppConstants.verifyType_2))
            }
        } else {
            // Several matches open a picker, and the selection is handled by
            // SoldTicketSelectedListener.
            SoldTicketListView.showSoldTicketListDialog(activity, result, 0, SoldTicketSelectedListener(this))
        }
        // Runs for every non-empty result, including after the picker opens, so the field is empty
        // for the next number.
        dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
    }
}
