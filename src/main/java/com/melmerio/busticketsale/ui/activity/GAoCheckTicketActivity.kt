/*
 * Hosts GAoCheckTicketFragment in fl_single_change_ticket under the check-ticket title. It reuses
 * a fragment already held, or one the manager finds under the tag "gaoCheckTicket", and shows it.
 * Otherwise it adds a new instance under that tag.
 */
package com.melmerio.busticketsale.ui.activity

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.ui.fragment.GAoCheckTicketFragment

class GAoCheckTicketActivity : BaseActivity() {

    private var gaoCheckTicketFragment: GAoCheckTicketFragment? = null

    override fun layoutId(): Int = R.layout.activity_single_change_ticket

    override fun initData() {
        setTitleContent(R.string.hk_ao_check_ticket)
    }

    override fun initView() {
        val ft = supportFragmentManager.beginTransaction()
        gaoCheckTicketFragment = gaoCheckTicketFragment ?: supportFragmentManager.findFragmentByTag("gaoCheckTicket") as? GAoCheckTicketFragment
        // show returns the transaction itself, so the test turns only on whether a fragment was
        // found; the empty branch means showing is all that is needed.
        if (gaoCheckTicketFragment != null && ft.show(gaoCheckTicketFragment!!) != null) {
        } else {
            gaoCheckTicketFragment = GAoCheckTicketFragment.getInstance()
            ft.add(R.id.fl_single_change_ticket, gaoCheckTicketFragment!!, "gaoCheckTicket")
        }
        // Commits even if state has already been saved, accepting that the change may be lost on
        // restore.
        ft.commitAllowingStateLoss()
    }

}
