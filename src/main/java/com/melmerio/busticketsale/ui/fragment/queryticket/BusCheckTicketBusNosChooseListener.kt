/*
 * Applies a bus-number choice from the multi-bus picker: it stores the choice on the fragment and
 * in shared preferences, shows it in the header text view, and then reloads the sold-ticket list.
 * The fragment is reached through the popup listener that created this object.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import android.widget.TextView
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.view.meterialdialog.MoreBusNosView

class BusCheckTicketBusNosChooseListener(private val parent: BusCheckTicketPopupItemClickListener) : MoreBusNosView.MoreChooseBusListener {

    override fun choose(busNos: String) {
        parent.fragment.selectBusNo = busNos
        SpUtils.putSharedPreferences(AppConstants.selectCheckBusNo, parent.fragment.selectBusNo)
        // The view!! call throws if the fragment has no view when the choice arrives.
        val tvCurrentBusNo = parent.fragment.view!!.findViewById<TextView>(R.id.tv_current_busNo)
        tvCurrentBusNo.text = parent.fragment.selectBusNo
        // isRefresh is set before getSelledTicketList(true) runs, so the flag is already true
        // during that reload.
        parent.fragment.isRefresh = true
        parent.fragment.getSelledTicketList(true)
    }
}
