/*
 * Re-fills the bus adapter when the TabControlView selection changes, using the chosen tab's value
 * and the full schedule list.
 */
package com.melmerio.busticketsale.ui.fragment

import com.melmerio.busticketsale.bean.res.res6001.ScheduBusInfo
import com.melmerio.busticketsale.ui.adapter.BusCheckBusAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.TabControlView

internal class BusTabSelectionListener(private val adapter: BusCheckBusAdapter, private val scheduBusList: ArrayList<ScheduBusInfo>) : TabControlView.OnTabSelectionChangedListener {
    override fun newSelection(title: String?, value: String?) {
        // value!! throws on a null value, and the same scheduBusList reference is passed every
        // time.
        adapter.setData(DataUtils.resetBusList(value!!, scheduBusList))

    }
}
