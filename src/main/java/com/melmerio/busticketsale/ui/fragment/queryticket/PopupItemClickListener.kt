/*
 * Dispatches the fragment's popup menu by item index: 0 checks bus info, 1 opens the ID card
 * dialog, 2 opens the multi-bus chooser, 3 starts KouAnUploadInfoActivity and 4 starts
 * SendBatchActivity. The menu's item order must match these indexes, and any other index does
 * nothing.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import com.melmerio.busticketsale.datas.BusCheckTicketDatas2
import com.melmerio.busticketsale.ui.activity.KouAnUploadInfoActivity
import com.melmerio.busticketsale.ui.activity.SendBatchActivity
import com.melmerio.busticketsale.view.meterialdialog.MoreBusNosView
import com.melmerio.busticketsale.view.popup.AdapterItem
import com.melmerio.busticketsale.view.popup.XUISimpleAdapter
import com.melmerio.busticketsale.view.popup.XUISimplePopup

class PopupItemClickListener(
    private val fragment: BusCheckTicketFragment2
) : XUISimplePopup.OnPopupItemClickListener {
    override fun onItemClick(xuiSimpleAdapter: XUISimpleAdapter?, adapterItem: AdapterItem?, i: Int) {
        when(i){
            0 -> {
                // Several selected buses are separated by commas
                if (fragment.selectBusNo.contains(",")) {
                    // With several buses, the user picks one from a list first. With a single bus,
                    // its info is requested directly by that number.
                    fragment.showCheckBusList()
                } else {
                    fragment.getCheckBusInfo(fragment.selectBusNo)
                }
            }
            1 -> {
                fragment.showIDCardNoDialog()
            }
            2 -> {
                // Without any current bus numbers, the chooser is not shown.
                if(fragment.curBusNoList.isEmpty()){
                    return
                }
                // The chooser receives the current selection, the full bus number list and
                // curBusNoList. MoreBusChooseListener applies the result.
                MoreBusNosView.showChooseBusNoView(
                    fragment.context!!,
                    fragment.selectBusNo,
                    BusCheckTicketDatas2.queryBusNoList(),
                    fragment.curBusNoList,
                    MoreBusChooseListener(fragment)
                )
            }
            3 -> {
                KouAnUploadInfoActivity.startKouAnUploadInfoActivity(fragment.context!!,"2")
            }
            4 -> {
                fragment.startOtherActivity(SendBatchActivity::class.java)
            }
        }
    }

}
