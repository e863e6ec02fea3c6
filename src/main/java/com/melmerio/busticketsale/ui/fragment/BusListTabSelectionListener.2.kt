package com.melmerio.busticketsale.ui.fragment

import com.melmerio.busticketsale.ui.adapter.BusCheckBusAdapter
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.TabControlView

internal class BusListTabSelectionListener(private val adapter: BusCheckBusAdapter, scheduBusList: ArrayList<Any>?) :
    TabControlView.OnTabSelectionChangedListener {
    private val scheduBusList: ArrayList<Any>?
    init{
        this.scheduBusList = scheduBusList
    }
    /**
     * The key is ignored and may be null; only the chosen tab's value selects which buses the
     * adapter shows.
     */
    override fun newSelection(key: String?, value: String) {
        adapter.setData(DataUtils.resetBusList(value, scheduBusList))
    }
}
