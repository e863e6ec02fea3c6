/*
 * Copies each tab selection's element into the shared Ref box, so any code holding the same
 * ObjectRef reads the latest chosen bus time.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import com.melmerio.busticketsale.view.TabControlView
import kotlin.jvm.internal.Ref

class BusCheckTicketTimeSelectionListener(private val busTime: Ref.ObjectRef<String>) : TabControlView.OnTabSelectionChangedListener {

    override fun newSelection(s: String?, element: String) {
        busTime.element = element
    }
}
