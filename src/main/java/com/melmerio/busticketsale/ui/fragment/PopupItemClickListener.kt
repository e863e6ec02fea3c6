/*
 * Turns taps on the check-ticket popup menus into fragment actions, chosen by item index.
 * PopupItemClickListener serves GAoCheckTicketFragment with five entries, and
 * ListPopupItemClickListener serves HolidayCheckTicketFragment with three. PopupItemClickListener
 * passes itself to BusNoChooseListener, which writes the chosen bus numbers back into its
 * fragment. The indexes must match the order in which the popup items were added, and an index
 * with no branch does nothing.
 */
package com.melmerio.busticketsale.ui.fragment

import com.melmerio.busticketsale.datas.GAoCheckTicketDatas
import com.melmerio.busticketsale.ui.activity.KouAnUploadInfoActivity
import com.melmerio.busticketsale.ui.activity.SendBatchActivity
import com.melmerio.busticketsale.view.meterialdialog.MoreBusNosView
import com.melmerio.busticketsale.view.popup.AdapterItem
import com.melmerio.busticketsale.view.popup.XUISimpleAdapter
import com.melmerio.busticketsale.view.popup.XUISimplePopup
import android.annotation.SuppressLint
import com.melmerio.busticketsale.datas.HolidayCheckTicketDatas
import com.melmerio.busticketsale.view.meterialdialog.MoreBusNosView2

class PopupItemClickListener(val fragment: GAoCheckTicketFragment) :
    XUISimplePopup.OnPopupItemClickListener {
    override fun onItemClick(adapter: XUISimpleAdapter?, item: AdapterItem?, i: Int) {
        when (i) {
            0 -> {
                // A comma means several buses are selected, so a list is shown to pick from, while
                // a single number is queried directly; for example, "A1,B2" opens the list and
                // "A1" fetches A1.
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
                // When there are no current bus numbers, the chooser is not opened.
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
            // The fixed string "6" is passed unchanged to the upload screen's starter.
            3 -> KouAnUploadInfoActivity.startKouAnUploadInfoActivity(fragment.context!!, "6")
            4 -> {
                fragment.startOtherActivity(SendBatchActivity::class.java)
            }
        }
    }
}

@SuppressLint("CheckResult")
class ListPopupItemClickListener(val fragment: HolidayCheckTicketFragment) : XUISimplePopup.OnPopupItemClickListener {

    override fun onItemClick(adapter: XUISimpleAdapter?, item: AdapterItem?, position: Int) {
        when (position) {
            0 -> fragment.showCheckBusList()
            1 -> fragment.showIDCardNoDialog()
            // This is the same guard as index 2 above: no chooser opens while curBusNoList is
            // empty.
            2 -> if (fragment.curBusNoList.isEmpty()) {
                return
            } else {
                MoreBusNosView2.showChooseBusNoView(fragment.context!!, fragment.selectBusNo, HolidayCheckTicketDatas.queryBusNoList(), fragment.curBusNoList, BusChooseListener(this))
            }

        }
    }
}
