/*
 * Handles a bus-number choice from MoreBusNosView2 by updating the fragment held by the given
 * ListPopupItemClickListener, storing the choice, showing it, reloading the sold-ticket list and
 * calling the presenter.
 */
package com.melmerio.busticketsale.ui.fragment

import android.widget.TextView

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.utils.SpUtils
import com.melmerio.busticketsale.view.meterialdialog.MoreBusNosView2

class BusChooseListener(private val listener: ListPopupItemClickListener) : MoreBusNosView2.MoreChooseBusListener {
    override fun choose(busNos: String) {
        with(listener.fragment) {
            selectBusNo = busNos
            // The choice is written under the AppConstants.selectHolidayCheckBusNo key before the
            // UI and the reload use it.
            SpUtils.putSharedPreferences(AppConstants.selectHolidayCheckBusNo, selectBusNo)
            // view!! throws if the fragment currently has no view.
            view!!.findViewById<TextView>(R.id.tv_current_busNo).text = selectBusNo
            isRefresh = true
            getSelledTicketList(true)
            mPresenter.onRequest6027(AppConstants.HOLIDAY_LINE_CODE)
        }

    }
}
