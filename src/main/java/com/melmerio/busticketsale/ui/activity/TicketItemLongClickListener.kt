/*
 * A long press on a ticket row opens a confirmation dialog, whose positive button runs
 * TicketLongClickCallback with the same row position.
 */
package com.melmerio.busticketsale.ui.activity

import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemLongClickListener

/**
 * Offers to cancel the check of a ticket that is checked but not yet sent.
 */
class TicketItemLongClickListener internal constructor(private val activity: KouAnCheckTicketActivity) : OnItemLongClickListener {
    override fun onItemLongClick(obj: Any?, position: Int): Boolean {
        // The cast assumes the adapter supplies SelledTicketInfo items; any other type throws
        // ClassCastException.
        val ticketInfo = obj as SelledTicketInfo
        // Tickets that are not checked, or that are already sent, get no dialog.
        if (!ticketInfo.isSended && ticketInfo.isChecked) {
            MaterialDialog.Builder(activity)
                    .title(R.string.notice)
                    .content(R.string.check_ticket_cancel)
                    .positiveText(R.string.sure)
                    .negativeText(R.string.close)
                    .onPositive(TicketLongClickCallback(activity, position))
                    .build()
                    .show()
        }
        // The method returns true whether or not the dialog was shown.
        return true
    }
}
