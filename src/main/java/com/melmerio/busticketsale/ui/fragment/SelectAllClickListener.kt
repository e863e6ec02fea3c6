/*
 * Toggles between checking and unchecking every bus in the adapter, keeping the current state in a
 * BooleanRef.
 */
package com.melmerio.busticketsale.ui.fragment

import android.annotation.SuppressLint
import android.view.View

import com.melmerio.busticketsale.ui.adapter.BusCheckBusAdapter

import kotlin.jvm.internal.Ref

internal class SelectAllClickListener(private val isAllCheck: Ref.BooleanRef, private val busCheckBusAdapter: BusCheckBusAdapter) : View.OnClickListener {
    @SuppressLint("ResourceAsColor")
    override fun onClick(v: View?) {
        // Example: flag false, so the first click checks all and sets it true. The next click
        // unchecks all and resets it to false.
        if (isAllCheck.element) {
            isAllCheck.element = false
            busCheckBusAdapter.setAllBusUnCheck()
            //全不选

        } else {
            //全选
            isAllCheck.element = true
            busCheckBusAdapter.setAllBusCheck()
        }

    }
}
