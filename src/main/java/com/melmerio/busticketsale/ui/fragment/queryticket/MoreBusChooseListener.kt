/*
 * Applies a new bus selection from the multi-bus chooser. The chosen string becomes the fragment's
 * selectBusNo, is saved to shared preferences under selectBatchCheckBusNo and is shown in
 * tv_current_busNo. The sold-ticket list is then reloaded with isRefresh set.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import android.widget.TextView
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.view.meterialdialog.MoreBusNosView

class MoreBusChooseListener(
    private val fragment: BusCheckTicketFragment2
) : MoreBusNosView.MoreChooseBusListener {
    override fun choose(busNos: String) {
        fragment.selectBusNo = busNos
        SpUtils.putSharedPreferences(AppConstants.selectBatchCheckBusNo, fragment.selectBusNo)
        fragment.view!!.findViewById<TextView>(com.melmerio.busticketsale.R.id.tv_current_busNo).text =
            fragment.selectBusNo
        fragment.isRefresh = true
        fragment.getSelledTicketList(true)
    }
}
