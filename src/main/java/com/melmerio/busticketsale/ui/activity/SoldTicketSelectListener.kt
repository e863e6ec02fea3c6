package com.melmerio.busticketsale.ui.activity

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.datas.KouAnCheckTicketDatas
import com.melmerio.busticketsale.eventBus.KouAnBusCheckTicketEventBus
import com.melmerio.busticketsale.view.meterialdialog.SoldTicketListView
import com.melmerio.busticketsale.view.toast.XToastUtils

class SoldTicketSelectListener (private val activity: KouAnCheckTicketActivity) :
    SoldTicketListView.SoldTicketSureListener
{
  // Called when the user picks one ticket from a list of several matches.
  override fun selected(ticketInfo: SelledTicketInfo) {
    //选择了该票号
    if (ticketInfo.isChecked) {
      //如果验票状态
      XToastUtils.error(activity, activity.getString(R.string.ticket_has_checked))
    }else{
      // True means a price difference is owed, so the ticket is not passed on for checking.
      val payStatus = KouAnCheckTicketDatas.ticketIsNeedPayDifPrice(activity, ticketInfo.ticketNo)
      if (!payStatus) {//不需要补差价，则可以验票
        activity.onReceiverTicketNo(KouAnBusCheckTicketEventBus(ticketInfo.ticketNo, ticketInfo.busNo, AppConstants.verifyType_2))
      }
    }
  }
}
