/*
 * Swaps the seat list in a ChangeSeatAdapter when the radio group's checked button changes,
 * picking the first or second list of one SeatInfoBean.
 */
package com.melmerio.busticketsale.ui.activity

import android.widget.RadioGroup

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.SeatInfoBean
import com.melmerio.busticketsale.ui.adapter.ChangeSeatAdapter

internal class ChangeSeatCheckedListener(private val adapter: ChangeSeatAdapter,
                                        private val newAllSeatInfoBean: SeatInfoBean) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Other ids, such as -1 after the group is cleared, change nothing.
        when (checkedId) {
            R.id.rb_first -> {
                adapter.notifyDataChanged(newAllSeatInfoBean.firstSeatInfos)
            }

            R.id.rb_second -> {
                adapter.notifyDataChanged(newAllSeatInfoBean.secondSeatInfos)
            }
        }
    }
}
