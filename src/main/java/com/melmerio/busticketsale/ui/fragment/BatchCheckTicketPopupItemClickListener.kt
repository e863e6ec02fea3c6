/*
 * Dispatches taps on the batch-check menu popup by item position, so these numbers must match the
 * order of the popup's items. Position 0 shows bus info, 1 opens the ID-card dialog, 2 lets the
 * user choose buses, and 3 and 4 start other screens. Any other position does nothing. The bus
 * choice writes back into the fragment's selectBusNo and isRefresh and then reloads its
 * sold-ticket list.
 */
package com.melmerio.busticketsale.ui.fragment

import android.widget.TextView
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.datas.BatchCheckTicketDatas
import com.melmerio.busticketsale.ui.activity.KouAnUploadInfoActivity
import com.melmerio.busticketsale.ui.activity.SendBatchActivity
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.view.meterialdialog.MoreBusNosView
import com.melmerio.busticketsale.view.popup.AdapterItem
import com.melmerio.busticketsale.view.popup.XUISimpleAdapter
import com.melmerio.busticketsale.view.popup.XUISimplePopup

internal class BatchCheckTicketPopupItemClickListener : XUISimplePopup.OnPopupItemClickListener {

    private var fragment: BatchCheckTicketFragment

    constructor(fragment: BatchCheckTicketFragment) {
        this.fragment = fragment
    }

    override fun onItemClick(adapter: XUISimpleAdapter?, item: AdapterItem?, position: Int) {
        when (position) {
            // A comma means several bus numbers are selected, for example "A,B", so a list of
            // buses is shown; a single number goes straight to getCheckBusInfo.
            0 -> if (fragment.selectBusNo.contains(",")) {
                fragment.showCheckBusList()
            } else {
                fragment.getCheckBusInfo(fragment.selectBusNo)
            }
            1 -> fragment.showIDCardNoDialog()
            2 -> {
                // With no current buses, the chooser is not opened.
                if (fragment.curBusNoList.isEmpty())
                    return
                MoreBusNosView.showChooseBusNoView(fragment.context!!, fragment.selectBusNo, BatchCheckTicketDatas.queryBusNoList(), fragment.curBusNoList, object : MoreBusNosView.MoreChooseBusListener {
                    override fun choose(busNos: String) {
                        fragment.selectBusNo = busNos
                        // Saving the choice under AppConstants.selectBatchCheckBusNo keeps it in
                        // shared preferences beyond the life of this fragment.
                        SpUtils.putSharedPreferences(AppConstants.selectBatchCheckBusNo, fragment.selectBusNo)
                        fragment.view!!.findViewById<TextView>(R.id.tv_current_busNo).text = fragment.selectBusNo
                        fragment.isRefresh = true
                        fragment.getSelledTicketList(true)
                    }
                })
            }
            3 -> {
                // The "4" argument is passed unchanged to KouAnUploadInfoActivity.
                KouAnUploadInfoActivity.startKouAnUploadInfoActivity(fragment.context!!, "4")
            }
            4 -> {
                fragment.startOtherActivity(SendBatchActivity::class.java)
            }
        }
    }
}

/** BatchCheckTicketFragment's menu popup uses this name. */
internal typealias BatchCheckTicketFragmentListPopupItemClickListener = BatchCheckTicketPopupItemClickListener
