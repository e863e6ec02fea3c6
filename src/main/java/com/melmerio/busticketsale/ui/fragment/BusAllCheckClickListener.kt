/*
 * Toggles select-all during batch checking: each click flips the caller's shared BooleanRef and
 * checks or unchecks every bus in the adapter to match.
 */
package com.melmerio.busticketsale.ui.fragment

import android.view.View
import com.melmerio.busticketsale.ui.adapter.BusCheckBusAdapter
import kotlin.jvm.internal.Ref

/*
* 批检时的全选
* */
class BusAllCheckClickListener(private val isAllCheck:Ref.BooleanRef, private val busCheckBusAdapter: BusCheckBusAdapter):View.OnClickListener {
    override fun onClick(v: View?) {
        // The caller owns this flag, so both the next click and the caller see the new state.
        if (isAllCheck!!.element) {
            isAllCheck!!.element = false
            busCheckBusAdapter!!.setAllBusUnCheck()
        } else {
            isAllCheck!!.element = true
            busCheckBusAdapter!!.setAllBusCheck()
        }
    }

}

/** BatchCheckTicketFragment's select-all box uses this name. */
typealias BatchCheckTicketFragmentCheckAllClickListener = BusAllCheckClickListener
