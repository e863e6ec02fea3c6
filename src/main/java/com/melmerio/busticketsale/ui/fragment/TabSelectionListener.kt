/*
 * Writes each newly selected tab's element into a shared Ref.ObjectRef and ignores the first
 * argument, so whoever holds the ref reads the current bus time after any tab change.
 */
package com.melmerio.busticketsale.ui.fragment

import kotlin.jvm.internal.Ref

import com.melmerio.busticketsale.view.TabControlView

class TabSelectionListener(private val busTime: Ref.ObjectRef<String>) : TabControlView.OnTabSelectionChangedListener {
    override fun newSelection(s: String?, element: String) {
        busTime.element = element
    }
}

/** BatchCheckTicketFragment's bus-time tabs use this name. */
typealias BatchCheckTicketFragmentBusTimeTabListener = TabSelectionListener
