/*
 * Shows the lock-ticket screen by hosting a single LockTicketNoFragment in the same layout and
 * container that the change-ticket screen uses.
 */
package com.melmerio.busticketsale.ui.activity

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseActivity
import com.melmerio.busticketsale.ui.fragment.queryticket.LockTicketNoFragment

class SingleLockActivity : BaseActivity() {
    private var lockTicketNoFragment: LockTicketNoFragment? = null
    override fun layoutId(): Int {
        return R.layout.activity_single_change_ticket
    }

    override fun initData() {
        setTitleContent(R.string.single_lock_ticket)
    }

    override fun initView() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // The field is used if it is already set; otherwise the fragment is looked up by tag, so
        // one restored after recreation is reused instead of being added twice.
        lockTicketNoFragment = lockTicketNoFragment ?: supportFragmentManager.findFragmentByTag("lockTicket") as? LockTicketNoFragment
        // On first setup no fragment is held or restored, so a new one is created and added under
        // the "lockTicket" tag.
        if (null == lockTicketNoFragment || fragmentTransaction.show(lockTicketNoFragment!!) == null) {
            lockTicketNoFragment = LockTicketNoFragment.getInstance()
            fragmentTransaction.add(R.id.fl_single_change_ticket, lockTicketNoFragment!!, "lockTicket")
        }
        // commitAllowingStateLoss commits without throwing even after the activity's state has
        // been saved.
        fragmentTransaction.commitAllowingStateLoss()
    }
}
