/*
 * Undoes a ticket check after confirmation. It clears isChecked on the ticket at the stored row,
 * refreshes the adapter, removes the ticket from the current batch, then shows the batch count.
 */
package com.melmerio.busticketsale.ui.activity

import android.widget.TextView

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.datas.KouAnCheckTicketDatas

internal  class LongClickConfirmCallback(private val activity: KouAnCheckTicketActivity,private val position: Int) : MaterialDialog.SingleButtonCallback {
  override fun onClick(dialog: MaterialDialog, which: DialogAction) {
    // position indexes currentTickets, so that list must keep its order between the long press and
    // this confirm.
    val ticketInfo=KouAnCheckTicketDatas.currentTickets[position]
    ticketInfo.isChecked=false
    activity.busCheckTicketAdapter.setData(KouAnCheckTicketDatas.currentTickets)
    //从当前批次中移除该票
    KouAnCheckTicketDatas.removeFromCurBatchTicket(activity, KouAnCheckTicketDatas.currentTickets[position])
    //更新批量验票 界面
    val tv_batch_check_num=activity.findViewById<TextView>(R.id.tv_batch_check_num)
    // Read only after removeFromCurBatchTicket has run.
    tv_batch_check_num.text=KouAnCheckTicketDatas.curBatchCheckTicketNum.toString()
  }
}
