/*
 * Refilters the bus schedule list whenever the tab selection changes, and hands the result to the
 * adapter.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import com.melmerio.busticketsale.bean.res.res6001.ScheduBusInfo
import com.melmerio.busticketsale.ui.adapter.BusCheckBusAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.TabControlView

//切换标签时按所选值重新筛选车次列表
internal class BusListTabSelectionListener(private val adapter: BusCheckBusAdapter,
                           private val scheduBusList: ArrayList<ScheduBusInfo>) : TabControlView.OnTabSelectionChangedListener {

    override fun newSelection(last: String?, now: String) {
        // Only the new tab value matters; the same list given at construction is passed each time,
        // so one tab's filter never builds on another's.
        adapter.setData(DataUtils.resetBusList(now, scheduBusList))
    }

}
