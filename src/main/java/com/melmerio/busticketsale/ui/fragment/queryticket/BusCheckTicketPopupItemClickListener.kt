/*
 * Dispatches the check-ticket popup menu by item index to actions on the fragment. The fragment is
 * kept public so that the bus-number choose listener created here can reach it through this
 * object.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import com.melmerio.busticketsale.datas.BusCheckTicketDatas
import com.melmerio.busticketsale.ui.activity.KouAnUploadInfoActivity
import com.melmerio.busticketsale.ui.activity.SendBatchActivity
import com.melmerio.busticketsale.view.meterialdialog.MoreBusNosView
import com.melmerio.busticketsale.view.popup.AdapterItem
import com.melmerio.busticketsale.view.popup.XUISimpleAdapter
import com.melmerio.busticketsale.view.popup.XUISimplePopup

class BusCheckTicketPopupItemClickListener(val fragment: BusCheckTicketFragment) : XUISimplePopup.OnPopupItemClickListener {

    override fun onItemClick(adapter: XUISimpleAdapter?, item: AdapterItem?, i: Int) {
        when (i) {
            0 -> {
                // A comma means several buses are selected. For example, "A,B" shows the bus list,
                // while a single number fetches that bus's info directly.
                if (fragment.selectBusNo.contains(",")) {
                    fragment.showCheckBusList()
                }else {
                    fragment.getCheckBusInfo(fragment.selectBusNo)
                }
            }
            1 -> {
                fragment.showIDCardNoDialog()
            }
            2 -> {
                // With no current bus numbers, the chooser is not shown.
                if (fragment.curBusNoList.isEmpty()) return
                MoreBusNosView.showChooseBusNoView(
                    fragment.context!!,
                    fragment.selectBusNo,
                    BusCheckTicketDatas.queryBusNoList(),
                    fragment.curBusNoList, BusCheckTicketBusNosChooseListener(this))
            }
            // Index 3 opens the upload activity with the fixed argument "2"; indexes outside 0 to
            // 4 do nothing.
            3 -> KouAnUploadInfoActivity.startKouAnUploadInfoActivity(fragment.context!!,"2")
            4 -> {
                fragment.startOtherActivity(SendBatchActivity::class.java)
            }
            else -> {
            }
        }
    }
}
