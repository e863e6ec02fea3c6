/*
 * Refilters a bus adapter whenever a tab changes: the tab's value and the full schedule list go to
 * DataUtils.resetBusList, and the result becomes the adapter's data.
 */
package com.melmerio.busticketsale.ui.fragment

import com.melmerio.busticketsale.bean.res.res6001.ScheduBusInfo
import com.melmerio.busticketsale.ui.adapter.BusCheckBusAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.TabControlView

internal class BusListTabSelectionListener : TabControlView.OnTabSelectionChangedListener{
    private var busCheckBusAdapter: BusCheckBusAdapter
    private var scheduBusList: ArrayList<ScheduBusInfo>
    constructor(busCheckBusAdapter: BusCheckBusAdapter, scheduBusList: ArrayList<ScheduBusInfo>) {
        this.busCheckBusAdapter = busCheckBusAdapter
        this.scheduBusList = scheduBusList
    }

    override fun newSelection(label: String?, value: String) {
        // scheduBusList is the same list object the caller passed in, so any changes the caller
        // makes to it show up at the next tab selection.
        busCheckBusAdapter.setData(DataUtils.resetBusList(value, scheduBusList))
    }
}

/** BatchCheckTicketFragment's bus-list time tabs use this name. */
internal typealias BatchCheckTicketFragmentTabSelectionListener = BusListTabSelectionListener
