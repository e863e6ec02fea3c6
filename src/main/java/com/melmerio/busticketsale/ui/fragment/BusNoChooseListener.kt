/*
 * Applies a bus-number choice from the MoreBusNosView chooser to the fragment reached through the
 * popup listener: it stores the choice, saves it to shared preferences, shows it, and reloads the
 * sold-ticket list.
 */
package com.melmerio.busticketsale.ui.fragment

import android.widget.TextView

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.view.meterialdialog.MoreBusNosView

class BusNoChooseListener(private val popupListener: PopupItemClickListener) :
    MoreBusNosView.MoreChooseBusListener {
    override fun choose(busNos: String) {
        // busNos may hold several numbers joined by commas, which PopupItemClickListener later
        // checks for.
        popupListener.fragment.selectBusNo = busNos
        SpUtils.putSharedPreferences(AppConstants.selectBatchCheckBusNo, popupListener.fragment.selectBusNo)
        popupListener.fragment.view!!.findViewById<TextView>(R.id.tv_current_busNo).text =
            popupListener.fragment.selectBusNo
        // The flag is set before getSelledTicketList(true) runs, so it is already raised when the
        // reload starts.
        popupListener.fragment.isRefresh = true
        popupListener.fragment.getSelledTicketList(true)
    }
}
