/*
 * Refilters a schedule list when a tab changes. The adapter and the full schedule list are fixed
 * at construction, and each selection replaces the adapter's data with DataUtils.resetBusList
 * applied to the tab's value.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import com.melmerio.busticketsale.bean.res.res6001.ScheduBusInfo
import com.melmerio.busticketsale.ui.adapter.BusCheckBusAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.TabControlView

class BusListTabListener(
    private val busCheckBusAdapter: BusCheckBusAdapter,
    private val scheduBusList: ArrayList<ScheduBusInfo>
) : TabControlView.OnTabSelectionChangedListener {
    override fun newSelection(
        tabText: String?,
        value: String?
    ) {
        busCheckBusAdapter.setData(DataUtils.resetBusList(value!!, scheduBusList))
    }
}
