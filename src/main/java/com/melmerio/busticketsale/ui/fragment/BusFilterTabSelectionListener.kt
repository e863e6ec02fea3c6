/*
 * Copies the value of each newly selected tab into a shared Ref.ObjectRef, so any code holding the
 * same reference reads the latest selection.
 */
package com.melmerio.busticketsale.ui.fragment

import com.melmerio.busticketsale.view.TabControlView
import kotlin.jvm.internal.Ref

internal class BusFilterTabSelectionListener : TabControlView.OnTabSelectionChangedListener{
    private var busTime: Ref.ObjectRef<String>

    constructor(busTime: Ref.ObjectRef<String>) {
        this.busTime = busTime
    }

    override fun newSelection(label: String?, value: String) {
        busTime.element = value
    }
}
