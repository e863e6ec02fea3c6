/*
 * Long-click handler for the overnight ticket list that offers to cancel a check; confirming
 * passes the same position to OvernightItemLongClickDialogCallback.
 */
package com.melmerio.busticketsale.ui.activity

import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemLongClickListener

class OvernightItemLongClickListener(val activity: OverNightCheckTicketActivity) : OnItemLongClickListener {
    override fun onItemLongClick(obj: Any?, position: Int): Boolean {
        val item = obj as SelledTicketInfo
        // Only a ticket that is checked and not yet sent gets the dialog; all others are ignored.
        if (!item.isSended && item.isChecked) {
            MaterialDialog.Builder(activity)
                .title(R.string.notice)
                .content(R.string.check_ticket_cancel)
                .positiveText(R.string.sure)
                .onPositive(OvernightItemLongClickDialogCallback(this , position))
                .negativeText(R.string.close)
                .build()
                .show()
        }
        // True is returned in every case, so the long click counts as handled even when no dialog
        // appears.
        return true
    }
}
