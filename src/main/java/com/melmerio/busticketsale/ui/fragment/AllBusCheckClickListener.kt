/*
 * Each click flips a shared select-all flag and has the bus adapter check or uncheck all buses to
 * match.
 */
package com.melmerio.busticketsale.ui.fragment

import android.view.View
import com.melmerio.busticketsale.ui.adapter.BusCheckBusAdapter
import kotlin.jvm.internal.Ref

internal class AllBusCheckClickListener(
    private val isAllCheck: Ref.BooleanRef,
    private val busCheckBusAdapter: BusCheckBusAdapter
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The flag is a shared Ref, so whoever holds the same Ref sees each flip.
        if (isAllCheck.element) {
            isAllCheck.element = false
            busCheckBusAdapter.setAllBusUnCheck()
        } else {
            isAllCheck.element = true
            busCheckBusAdapter.setAllBusCheck()
        }
    }
}
