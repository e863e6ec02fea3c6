/*
 * Hosts one holiday ticket-check fragment in the fl_single_change_ticket container and sets the
 * screen title from holiday_ticket_check.
 */
package com.melmerio.busticketsale.ui.activity

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.ui.fragment.HolidayCheckTicketFragment

class HolidayCheckTicketActivity : BaseActivity() {
    //节日检票的fragment
    private var holidayCheckTicketFragment: HolidayCheckTicketFragment? = null

    override fun layoutId(): Int {
        return R.layout.activity_single_change_ticket
    }

    override fun initView() {
        val beginTransaction = supportFragmentManager.beginTransaction()
        // When the field is empty, looks the fragment up by the tag "holidayCheckTicket", so a
        // fragment the manager already holds is shown again instead of being added twice.
        holidayCheckTicketFragment = holidayCheckTicketFragment ?: supportFragmentManager.findFragmentByTag("holidayCheckTicket") as? HolidayCheckTicketFragment
        if (holidayCheckTicketFragment == null || holidayCheckTicketFragment?.let { beginTransaction.show(it) } == null) {
            holidayCheckTicketFragment = HolidayCheckTicketFragment.getInstance()
            beginTransaction.add(R.id.fl_single_change_ticket, holidayCheckTicketFragment!!, "holidayCheckTicket")
        }
        // Lets the commit go through even after state is saved, though the change may then not be
        // restored.
        beginTransaction.commitAllowingStateLoss()
    }

    override fun initData() {
        setTitleContent(R.string.holiday_ticket_check)
    }
}
