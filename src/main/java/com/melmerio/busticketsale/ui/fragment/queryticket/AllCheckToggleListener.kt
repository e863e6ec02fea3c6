/*
 * Toggles between checking and unchecking every bus in a BusCheckBusAdapter on each click, keeping
 * the current state in a BooleanRef shared with whoever created the listener.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import android.view.View
import com.melmerio.busticketsale.ui.adapter.BusCheckBusAdapter
import kotlin.jvm.internal.Ref

class AllCheckToggleListener(private val isAllCheck: Ref.BooleanRef,
                             private val busCheckBusAdapter: BusCheckBusAdapter) : View.OnClickListener {

    override fun onClick(p0: View?) {
        // Flips the shared flag first, then updates the adapter to match.
        if (isAllCheck.element) {
            isAllCheck.element = false
            busCheckBusAdapter.setAllBusUnCheck()
        } else {
            isAllCheck.element = true
            busCheckBusAdapter.setAllBusCheck()
        }
    }
}
