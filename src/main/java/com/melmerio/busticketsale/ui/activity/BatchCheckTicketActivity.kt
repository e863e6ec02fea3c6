/*
 * Hosts BatchCheckTicketFragment in the fl_single_change_ticket container of the single-change
 * layout it shares, and shows the right-hand title icon.
 */
package com.melmerio.busticketsale.ui.activity

import android.view.View
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.ui.fragment.BatchCheckTicketFragment
import kotlinx.android.synthetic.main.activity_single_change_ticket.*

class BatchCheckTicketActivity : BaseActivity() {
    override fun layoutId(): Int = R.layout.activity_single_change_ticket

    private var batchCheckTicketFragment: BatchCheckTicketFragment? = null
    override fun initData() {
        setTitleContent(R.string.station_check)
        simple_iv_right.visibility = View.VISIBLE
    }

    // The fragment is first looked up by its "batchCheckTicket" tag, so one the FragmentManager
    // restores after recreation is reused instead of a second copy being added. Only when none is
    // found is a new instance added under that tag. Committing while allowing state loss keeps the
    // commit from throwing if it runs after the state has been saved.
    override fun initView() {
        val beginTransaction = supportFragmentManager.beginTransaction()
        if (batchCheckTicketFragment == null) batchCheckTicketFragment = supportFragmentManager.findFragmentByTag("batchCheckTicket") as? BatchCheckTicketFragment
        if (batchCheckTicketFragment == null || beginTransaction.show(batchCheckTicketFragment!!) == null) {
            batchCheckTicketFragment = BatchCheckTicketFragment.getInstance()
            beginTransaction.add(R.id.fl_single_change_ticket, batchCheckTicketFragment!!, "batchCheckTicket")
        }
        beginTransaction.commitAllowingStateLoss()
    }
}
