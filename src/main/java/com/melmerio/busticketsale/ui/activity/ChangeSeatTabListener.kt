/*
 * Swaps the seat adapter's data between two seat lists as radio tabs change, reading both lists
 * from the bean captured at construction.
 */
package com.melmerio.busticketsale.ui.activity

import android.widget.RadioGroup

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.SeatInfoBean
import com.melmerio.busticketsale.ui.adapter.ChangeSeatAdapter

internal class ChangeSeatTabListener(private val adapter: ChangeSeatAdapter
                                     , private val newAllSeatInfoBean: SeatInfoBean?) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, i: Int) {
        when (i) {
            // The bean must be non-null by the time either tab is checked; any other checked id
            // leaves the adapter unchanged.
            R.id.rb_first -> adapter.notifyDataChanged(newAllSeatInfoBean!!.firstSeatInfos)
            R.id.rb_second -> adapter.notifyDataChanged(newAllSeatInfoBean!!.secondSeatInfos)
        }
    }

}
