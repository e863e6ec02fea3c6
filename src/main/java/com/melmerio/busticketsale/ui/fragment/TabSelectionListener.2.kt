package com.melmerio.busticketsale.ui.fragment

import com.melmerio.busticketsale.view.TabControlView

import kotlin.jvm.internal.Ref

/**
 * Writes the selected tab's value into the shared ref; null throws.
 */
internal class TabSelectionListener(private val busTime: Ref.ObjectRef<String?>) : TabControlView.OnTabSelectionChangedListener {
    override fun newSelection(title: String?, value: String?) {
        busTime.element = value!!
    }

}
