/*
 * Clears every bus in the adapter and unticks the select-all checkbox together.
 */
package com.melmerio.busticketsale.ui.fragment

import android.view.View
import android.widget.CheckBox

import com.melmerio.busticketsale.ui.adapter.BusCheckBusAdapter

import kotlin.jvm.internal.Ref

internal class ClearAllClickListener(private val isAllCheck: Ref.BooleanRef, private val cbBusList: CheckBox, private val busCheckBusAdapter: BusCheckBusAdapter) : View.OnClickListener {
    override fun onClick(v: View?) {
        // If this BooleanRef is also given to SelectAllClickListener, that listener's next click
        // will check all.
        isAllCheck.element = false
        cbBusList.isChecked = false
        busCheckBusAdapter.setAllBusUnCheck()

    }
}
