/*
 * Confirming the dialog clears the checked flag and refreshes the list. It then removes the ticket
 * from the current batch and shows the updated checked count.
 */
package com.melmerio.busticketsale.ui.activity

import android.widget.TextView

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.datas.KouAnCheckTicketDatas

/**
 * Cancels the check of the ticket at [position] and refreshes the batch check count.
 */
internal class TicketLongClickCallback(private val activity: KouAnCheckTicketActivity, private val position: Int) : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        // The position indexes KouAnCheckTicketDatas.currentTickets, so the adapter rows must keep
        // the same order as that list.
        KouAnCheckTicketDatas.currentTickets[position].isChecked = false
        activity.busCheckTicketAdapter.setData(KouAnCheckTicketDatas.currentTickets)
        KouAnCheckTicketDatas.removeFromCurBatchTicket(activity, KouAnCheckTicketDatas.currentTickets[position])
        val tv_batch_check_num = activity.findViewById<TextView>(R.id.tv_batch_check_num)
        // The label is set after the removal, so it shows currentChecked as it stands after
        // removeFromCurBatchTicket has run.
        tv_batch_check_num.text = KouAnCheckTicketDatas.currentChecked.toString()
    }
}
