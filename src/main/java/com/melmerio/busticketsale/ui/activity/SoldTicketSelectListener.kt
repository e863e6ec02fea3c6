/*
 * Receives the ticket picked from the list of several matching sold tickets and applies the typed
 * single-match rules. An already checked ticket shows an error. An unchecked one reaches the
 * activity only when no fare difference is owed. One listener serves each check screen, using that
 * screen's ticket data holder.
 */
package com.melmerio.busticketsale.ui.activity

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.datas.KouAnCheckTicketDatas
import com.melmerio.busticketsale.eventBus.KouAnBusCheckTicketEventBus
import com.melmerio.busticketsale.view.meterialdialog.SoldTicketListView
import com.melmerio.busticketsale.view.toast.XToastUtils
import com.melmerio.busticketsale.datas.KouAnCheckTicketDatas2

class SoldTicketSelectListener (private val activity: KouAnCheckTicketActivity) :
    SoldTicketListView.SoldTicketSureListener
{
  override fun selected(ticketInfo: SelledTicketInfo) {
    //选择了该票号
    if (ticketInfo.isChecked) {
      //如果验票状态
      XToastUtils.error(activity, activity.getString(R.string.ticket_has_checked))
    }else{
      val payStatus = KouAnCheckTicketDatas.ticketIsNeedPayDifPrice(activity, ticketInfo.ticketNo)
      if (!payStatus) {//不需要补差价，则可以验票
        // Same event as the typed single match: ticket number, bus number and verifyType_2.
        activity.onReceiverTicketNo(KouAnBusCheckTicketEventBus(ticketInfo.ticketNo, ticketInfo.busNo, AppConstants.verifyType_2))
      }
    }
  }
}

/**
 * Holds the input callback rather than the activity and takes the activity from it.
 */
internal class KouAnSoldTicketSelectListener2(private val inputCallback: KouAnInputTicketNoInputCallback2) :
    SoldTicketListView.SoldTicketSureListener {
    override fun selected(ticketInfo: SelledTicketInfo) {
        if (ticketInfo.isChecked) {
            XToastUtils.error(
                inputCallback.activity,
                inputCallback.activity.getString(R.string.ticket_has_checked)
            )
        } else {
            if (!KouAnCheckTicketDatas2.ticketIsNeedPayDifPrice(
                    inputCallback.activity,
                    ticketInfo.ticketNo
                )
            ) {
                // Matches the typed single-match path: it raises isCurrentAction first, then
                // passes the seat number and an empty last argument.
                inputCallback.activity.isCurrentAction = true
                inputCallback.activity.onReceiverTicketNo(
                    KouAnBusCheckTicketEventBus(
                        ticketInfo.ticketNo
                        , ticketInfo.busNo
                        , ticketInfo.seatNo
                        , AppConstants.verifyType_2
                        , ""
                    )
                )
            }
        }
    }
}
