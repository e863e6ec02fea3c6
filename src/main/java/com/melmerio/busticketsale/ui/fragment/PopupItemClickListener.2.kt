package com.melmerio.busticketsale.ui.fragment

import android.annotation.SuppressLint

import com.melmerio.busticketsale.datas.HolidayCheckTicketDatas
import com.melmerio.busticketsale.view.meterialdialog.MoreBusNosView2
import com.melmerio.busticketsale.view.popup.AdapterItem
import com.melmerio.busticketsale.view.popup.XUISimpleAdapter
import com.melmerio.busticketsale.view.popup.XUISimplePopup

@SuppressLint("CheckResult")
internal class PopupItemClickListener(val fragment: HolidayCheckTicketFragment) : XUISimplePopup.OnPopupItemClickListener {

    /**
     * Rows by position: 0 shows the bus list, 1 the ID card dialog, 2 the bus-number chooser. Any
     * other position does nothing.
     */
    override fun onItemClick(adapter: XUISimpleAdapter?, item: AdapterItem?, position: Int) {
        when (position) {
            0 -> fragment.showCheckBusList()
            1 -> fragment.showIDCardNoDialog()
            // With no current bus numbers the chooser never opens.
            2 -> if (fragment.curBusNoList.isEmpty()) {
                return
            } else {
                MoreBusNosView2.showChooseBusNoView(fragment.context!!, fragment.selectBusNo, HolidayCheckTicketDatas.queryBusNoList(), fragment.curBusNoList, BusChooseListener(this))
            }

        }
    }
}
