/*
 * Confirm action for the cancel-check dialog. It unchecks the ticket at the given position in the
 * shared currentTickets list, refreshes the activity's adapter, removes that ticket from the
 * current batch and rewrites the batch count label.
 */
package com.melmerio.busticketsale.ui.activity

import android.widget.TextView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.datas.OvernightCheckTicketDatas

class OvernightItemLongClickDialogCallback(private val listener:OvernightItemLongClickListener,
                                           private val position:Int):MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        OvernightCheckTicketDatas.currentTickets[position].isChecked = false;
        listener.activity.busCheckTicketAdapter.setData(OvernightCheckTicketDatas.currentTickets);
        OvernightCheckTicketDatas.removeFromCurBatchTicket(listener.activity,OvernightCheckTicketDatas.currentTickets[position]);
        val tvBatchCheckNum :TextView = listener.activity.findViewById(R.id.tv_batch_check_num) as TextView;
        // The count is read after the removal call, so the label shows currentChecked as that call
        // left it.
        tvBatchCheckNum.setText(OvernightCheckTicketDatas.currentChecked.toString());
    }
}
