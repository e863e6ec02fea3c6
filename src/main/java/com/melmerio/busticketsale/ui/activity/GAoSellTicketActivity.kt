/*
 * Hosts a single GAoBuyTicketFragment in fl_single_change_ticket under a fixed tag, and sets the
 * sell-ticket title in initData.
 */
package com.melmerio.busticketsale.ui.activity

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.ui.fragment.GAoBuyTicketFragment

class GAoSellTicketActivity : BaseActivity() {

    private var gaoBuyTicketFragment: GAoBuyTicketFragment? = null

    override fun layoutId(): Int {

        return R.layout.activity_single_change_ticket
    }

    override fun initData() {
        setTitleContent(R.string.hk_ao_sell_ticket)

    }

    override fun initView() {
        val transaction = supportFragmentManager.beginTransaction()
        // After recreation the fragment manager may still hold the earlier fragment under the tag,
        // so it is looked up before a new one is made.
        gaoBuyTicketFragment = gaoBuyTicketFragment ?: supportFragmentManager.findFragmentByTag("gaoBuyTicket") as? GAoBuyTicketFragment

        if (gaoBuyTicketFragment == null || transaction.show(gaoBuyTicketFragment!!) == null) {
            gaoBuyTicketFragment = GAoBuyTicketFragment.getInstance()
            transaction.add(R.id.fl_single_change_ticket, gaoBuyTicketFragment!!, "gaoBuyTicket")
        }
        // Commits even after state has been saved, accepting that the change may be lost on
        // restore.
        transaction.commitAllowingStateLoss()
    }
}
