/*
 * Long-pressing a ticket row offers to cancel its check. Only rows that are checked and not yet
 * sent open a confirm dialog. That dialog's positive button runs BusCheckTicketCancelCallback with
 * this listener, the row position and the ticket.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemLongClickListener

class BusCheckTicketLongClickListener(val fragment: BusCheckTicketFragment) : OnItemLongClickListener {

    override fun onItemLongClick(obj: Any?, position: Int): Boolean {
        // The cast throws if the adapter passes anything other than SelledTicketInfo.
        val info: SelledTicketInfo = obj as SelledTicketInfo
        if (!info.isSended && info.isChecked) {
            MaterialDialog.Builder(fragment.context!!)
                .title(R.string.notice)
                .content(R.string.check_ticket_cancel)
                .positiveText(R.string.sure)
                .negativeText(R.string.close)
                .onPositive(BusCheckTicketCancelCallback(this, position, info))
                .build().show()
        }
        // Returns true for every long press, even when no dialog opens, so the press counts as
        // consumed.
        return true
    }
}
