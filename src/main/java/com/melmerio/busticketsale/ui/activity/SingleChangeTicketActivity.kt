/*
 * Shows the change-ticket screen by hosting a single ChangeTicketFragment in
 * fl_single_change_ticket, with the title set in initData.
 */
package com.melmerio.busticketsale.ui.activity

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.ui.fragment.queryticket.ChangeTicketFragment

class SingleChangeTicketActivity : BaseActivity() {
    private var changeTicketFragment: ChangeTicketFragment?=null
    override fun layoutId(): Int {
        return R.layout.activity_single_change_ticket
    }

    override fun initData() {
        setTitleContent(R.string.single_change_ticket)
    }

    override fun initView() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // The field is used if it is already set; otherwise the fragment is looked up by tag, so
        // one restored by the FragmentManager is reused instead of being added a second time.
        changeTicketFragment = changeTicketFragment ?: supportFragmentManager.findFragmentByTag("changeTicket") as? ChangeTicketFragment
        // On first setup no fragment is held or restored, so a new one is created and added under
        // the "changeTicket" tag.
        if (null == changeTicketFragment || fragmentTransaction.show(changeTicketFragment!!) == null) {
            changeTicketFragment=ChangeTicketFragment.getInstance()
            fragmentTransaction.add(R.id.fl_single_change_ticket,changeTicketFragment!!,"changeTicket")
        }
        // commitAllowingStateLoss commits without throwing even after the activity's state has
        // been saved.
        fragmentTransaction.commitAllowingStateLoss()
    }
}
