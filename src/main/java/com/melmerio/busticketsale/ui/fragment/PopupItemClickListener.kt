package com.melmerio.busticketsale.ui.fragment

import com.melmerio.busticketsale.datas.GAoCheckTicketDatas
import com.melmerio.busticketsale.ui.activity.KouAnUploadInfoActivity
import com.melmerio.busticketsale.ui.activity.SendBatchActivity
import com.melmerio.busticketsale.view.meterialdialog.MoreBusNosView
import com.melmerio.busticketsale.view.popup.AdapterItem
import com.melmerio.busticketsale.view.popup.XUISimpleAdapter
import com.melmerio.busticketsale.view.popup.XUISimplePopup

class PopupItemClickListener(val fragment: GAoCheckTicketFragment) :
    XUISimplePopup.OnPopupItemClickListener {
    /**
     * Only the position is used; it must match the order of the popup items.
     */
    override fun onItemClick(adapter: XUISimpleAdapter?, item: AdapterItem?, i: Int) {
        when (i) {
            0 -> {
                // A comma means several buses are selected, so the user chooses one first.
                if (fragment.selectBusNo.contains(",")) {
                    fragment.showCheckBusList()
                } else {
                    fragment.getCheckBusInfo(fragment.selectBusNo)
                }
            }
            1 -> {
                fragment.showIDCardNoDialog()
            }
            2 -> {
                // With no current buses there is nothing to choose from, so the item does nothing.
                if (fragment.curBusNoList.isEmpty()) {
                    return
                }
                MoreBusNosView.showChooseBusNoView(
                    fragment.context!!,
                    fragment.selectBusNo,
                    GAoCheckTicketDatas.queryBusNoList(),
                    fragment.curBusNoList,
                    BusNoChooseListener(this)
                )
            }
            // Only the position is used; it must match the order of the popup items.
            3 -> KouAnUploadInfoActivity.startKouAnUploadInfoActivity(fragment.context!!, "6")
            4 -> {
                fragment.startOtherActivity(SendBatchActivity::class.java)
            }
        }
    }
}
