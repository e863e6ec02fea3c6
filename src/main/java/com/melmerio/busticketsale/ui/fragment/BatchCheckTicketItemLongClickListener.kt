/*
 * Long-pressing a row in the batch ticket list offers to undo that ticket's check, and only
 * checked tickets react. A checked ticket that has not been sent is unchecked locally:
 * BatchCheckTicketDatas is updated and the fragment's count and adapter are refreshed. A ticket
 * that has already been sent is handed, with its position, to the presenter's onRequest6032. In
 * both cases nothing happens until the user presses the positive button of a confirmation dialog.
 */
package com.melmerio.busticketsale.ui.fragment

import android.widget.CheckBox
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.datas.BatchCheckTicketDatas
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemLongClickListener

class BatchCheckTicketItemLongClickListener : OnItemLongClickListener{
    private lateinit var fragment: BatchCheckTicketFragment

    constructor(fragment: BatchCheckTicketFragment){
        this.fragment = fragment
    }

    override fun onItemLongClick(obj: Any?, position: Int):Boolean {
        // The cast throws if the adapter passes anything other than a SelledTicketInfo.
        val info = obj as SelledTicketInfo
        if(!info.isSended && info.isChecked){
            MaterialDialog.Builder(fragment.context!!)
                    .title(R.string.notice)
                    .content(R.string.check_ticket_cancel)
                    .positiveText(R.string.sure)
                    .negativeText(R.string.close)
                    .onPositive(object : MaterialDialog.SingleButtonCallback{
                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                            // The row is looked up again by position in currentTickets when the
                            // button is pressed, so the code depends on that list not changing
                            // while the dialog is open.
                            BatchCheckTicketDatas.currentTickets[position].isChecked = false
                            BatchCheckTicketDatas.cancelAllTicket(info)
                            BatchCheckTicketDatas.removeFromCurBatchTicket(info)
                            fragment.setBatchCheckNumText()
                            // The state of the ticket_check box is passed to
                            // removeFromCurrentTickets together with the row, and the adapter is
                            // reset to the list that call returns.
                            fragment.busCheckTicketAdapter.setData(BatchCheckTicketDatas.removeFromCurrentTickets(fragment.view!!.findViewById<CheckBox>(R.id.ticket_check).isChecked, BatchCheckTicketDatas.currentTickets[position]))
                        }
                    }).build().show()
        }
        if(info.isSended && info.isChecked){
            MaterialDialog.Builder(fragment.context!!)
                    .title(R.string.notice)
                    .content(R.string.check_ticket_cancel)
                    .positiveText(R.string.sure)
                    .negativeText(R.string.close)
                    .onPositive(object : MaterialDialog.SingleButtonCallback{
                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                            fragment.mPresenter.onRequest6032(info, position)
                        }
                    }).build().show()
        }
        // Returns true for every row, including unchecked ones that show no dialog.
        return true
    }
}

/** BatchCheckTicketFragment sets its ticket-list long click under this name. */
typealias BatchCheckTicketFragmentItemLongClickListener = BatchCheckTicketItemLongClickListener
