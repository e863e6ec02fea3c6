/*
 * Long-pressing an already checked ticket opens a confirmation dialog. Its positive button hands
 * the ticket to LongClickCancelCallback, which reaches back into this listener's fragment to call
 * the presenter.
 */
package com.melmerio.busticketsale.ui.fragment

import android.annotation.SuppressLint

import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemLongClickListener

@SuppressLint("CheckResult")
class ItemLongClickListener internal constructor(val fragment: HolidayCheckTicketFragment) : OnItemLongClickListener {

    override fun onItemLongClick(`object`: Any?, position: Int): Boolean {
        // A null or non-SelledTicketInfo item makes this cast throw.
        val checkTicketInfo = `object` as SelledTicketInfo
        // Unchecked tickets show nothing.
        if (checkTicketInfo.isChecked) {
            // context!! throws if the fragment is detached.
            MaterialDialog.Builder(fragment.context!!)
                    .title(R.string.notice)
                    .content(R.string.check_ticket_cancel)
                    .positiveText(R.string.sure)
                    .negativeText(R.string.close)
                    .onPositive(LongClickCancelCallback(this, checkTicketInfo))
                    .build()
                    .show()

        }
        // True is returned whether or not a dialog was shown.
        return true
    }
}
