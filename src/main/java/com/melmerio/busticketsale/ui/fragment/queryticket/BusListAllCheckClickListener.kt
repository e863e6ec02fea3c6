/*
 * Toggles select-all for the bus list: each click flips the shared BooleanRef, which its creator
 * also holds, and has the adapter check or uncheck every bus.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import android.view.View

import com.melmerio.busticketsale.ui.adapter.BusCheckBusAdapter

import kotlin.jvm.internal.Ref

internal class BusListAllCheckClickListener(
        private val isAllCheck: Ref.BooleanRef,
        private val busCheckBusAdapter: BusCheckBusAdapter) : View.OnClickListener {

    override fun onClick(view: View) {
        if (isAllCheck.element) {
            isAllCheck.element = false
            busCheckBusAdapter.setAllBusUnCheck()
        }
        else {
            isAllCheck.element = true
            busCheckBusAdapter.setAllBusCheck()
        }
    }
}
