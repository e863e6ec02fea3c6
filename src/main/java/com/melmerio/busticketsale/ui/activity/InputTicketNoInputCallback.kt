/*
 * Handles a ticket number typed into the KouAn check dialogs and looks it up among sold tickets.
 * With exactly one match, the ticket goes to the activity for checking, unless it is already
 * checked or a fare difference is owed. Several matches open a selection list, whose listener
 * repeats the same checks. One callback serves each check screen. The second also sends the seat
 * number and raises the activity's isCurrentAction flag first. Every path clears the input box
 * before returning.
 */
package com.melmerio.busticketsale.ui.activity

import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.datas.KouAnCheckTicketDatas
import com.melmerio.busticketsale.eventBus.KouAnBusCheckTicketEventBus
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.meterialdialog.SoldTicketListView
import com.melmerio.busticketsale.view.toast.XToastUtils
import com.melmerio.busticketsale.datas.KouAnCheckTicketDatas2

//取检票票号
internal class InputTicketNoInputCallback(private val activity: KouAnCheckTicketActivity) : MaterialDialog.InputCallback {
  override fun onInput(dialog: MaterialDialog, input: CharSequence) {

    //检索数据并显示列表，选择后验票
    val filterTicket =
        DataUtils.getTicketFromSelledTicket(input.toString(), 4, KouAnCheckTicketDatas.currentTickets)
    //如果没有搜索到票
    if (filterTicket.isEmpty()) {
      // No match: show a toast and clear the box here, since the early return skips the clear at
      // the end.
      val errMsg = activity.getString(R.string.no_find_ticket_or_input_all_data)
      showToast(activity, errMsg)
      dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
      return
    } else if (filterTicket.size == 1) {
      //如果只有一个，就自动选中
      if (filterTicket[0]!!.isChecked) {
        //如果验票状态
        XToastUtils.error(activity, activity.getString(R.string.ticket_has_checked))
      } else {
        // A true result stops here; only false sends the ticket on for checking.
        val payStatus = KouAnCheckTicketDatas.ticketIsNeedPayDifPrice(activity, filterTicket[0]!!.ticketNo)
        if (!payStatus) {//不需要补差价，则可以验票
          // Calls the activity's handler directly with the ticket number, bus number and
          // verifyType_2.
          activity.onReceiverTicketNo(KouAnBusCheckTicketEventBus(filterTicket[0]!!.ticketNo, filterTicket[0]!!.busNo, AppConstants.verifyType_2))
        }
      }
    } else {
      //如果有多个，则需要选择票号
      SoldTicketListView.showSoldTicketListDialog(activity,filterTicket,0,SoldTicketSelectListener(activity))
    }
   
    //清空输入框
    dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
  }
}

/**
 * The activity property is public so KouAnSoldTicketSelectListener2 can reach it through this
 * callback.
 */
internal class KouAnInputTicketNoInputCallback2(val activity: KouAnCheckTicketActivity2) : MaterialDialog.InputCallback{
    override fun onInput(dialog: MaterialDialog, input: CharSequence?) {
        // A null input becomes the text "null" through toString and is searched like any other
        // text. This variant searches KouAnCheckTicketDatas2's own list instead of passing one in.
        val ticketList= KouAnCheckTicketDatas2.getTicketFromSelledTicket(input.toString() ,4)
        if (ticketList.isEmpty()) {
            val msg = activity.getString(R.string.no_find_ticket_or_input_all_data)
            showToast(activity, msg)
            dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
            return
        }

        if (ticketList.size == 1) {
            if (ticketList[0].isChecked){
                XToastUtils.error(activity,activity.getString(R.string.ticket_has_checked))
            }else{
                if (!KouAnCheckTicketDatas2.ticketIsNeedPayDifPrice(activity, ticketList[0].ticketNo)){
                    // The flag is set before onReceiverTicketNo runs, so the handler sees it for
                    // this ticket.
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

            // The listener gets this callback rather than the activity and reads activity through
            // it.
            SoldTicketListView.showSoldTicketListDialog(activity, ticketList, 0, KouAnSoldTicketSelectListener2(this))

        }

        // Cleared on both the single-match and the list path.
        dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)

    }
}
