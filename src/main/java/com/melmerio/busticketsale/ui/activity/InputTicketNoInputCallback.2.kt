package com.melmerio.busticketsale.ui.activity

import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.datas.KouAnCheckTicketDatas2
import com.melmerio.busticketsale.eventBus.KouAnBusCheckTicketEventBus
import com.melmerio.busticketsale.view.meterialdialog.SoldTicketListView
import com.melmerio.busticketsale.view.toast.XToastUtils

internal class InputTicketNoInputCallback(val activity: KouAnCheckTicketActivity2) : MaterialDialog.InputCallback{
    override fun onInput(dialog: MaterialDialog, input: CharSequence?) {
        // Matches the typed text against sold tickets.
        val ticketList= KouAnCheckTicketDatas2.getTicketFromSelledTicket(input.toString() ,4)
        // With no match, the user is warned, the field is cleared, and the method returns.
        if (ticketList.isEmpty()) {
            val msg = activity.getString(R.string.no_find_ticket_or_input_all_data)
            showToast(activity, msg)
            dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
            return
        }

        // A single match is verified directly. Several matches open a picker that applies the same
        // checks.
        if (ticketList.size == 1) {
            if (ticketList[0].isChecked){
                XToastUtils.error(activity,activity.getString(R.string.ticket_has_checked))
            }else{
                // Skipped when ticketIsNeedPayDifPrice reports a price difference.
                if (!KouAnCheckTicketDatas2.ticketIsNeedPayDifPrice(activity, ticketList[0].ticketNo)){
                    activity.isCurrentAction = true
                    activity.onReceiverTicketNo(
                        KouAnBusCheckTicketEventBus(
                            ticketList[0].ticketNo
                            , ticketList[0].busNo
                            , ticketList[0].seatNo
                            , AppConstants.verifyType_2
                            , ""
                        )
                    )
                }
            }
        } else {

            // The picker calls SoldTicketSelectListener with the chosen ticket.
            SoldTicketListView.showSoldTicketListDialog(activity, ticketList, 0, SoldTicketSelectListener(this))

        }

        // Clears the input after every outcome other than the early return, which clears it
        // itself.
        dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)

    }
}
