/*
 * Writes the selected tab's value into a shared Ref holder, so any code holding the same Ref reads
 * the latest choice.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import com.melmerio.busticketsale.view.TabControlView
import kotlin.jvm.internal.Ref

class BusTimeTabListener(
    private val busTime: Ref.ObjectRef<String?>
) : TabControlView.OnTabSelectionChangedListener {
    override fun newSelection(
        tabText: String?,
        value: String?
    ) {
        busTime.element = value!!
    }
}
