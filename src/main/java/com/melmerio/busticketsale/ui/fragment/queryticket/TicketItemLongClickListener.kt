/*
 * Long-press handler for the ticket list that offers to cancel a checked ticket through a
 * confirmation dialog. The two branches differ only in isSended: an unsent checked ticket is
 * undone locally by CancelTicketCallback, and a sent one goes to the presenter through
 * CancelRequestCallback. Unchecked tickets show no dialog.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemLongClickListener

class TicketItemLongClickListener(
    private val fragment: BusCheckTicketFragment2
) : OnItemLongClickListener {
    override fun onItemLongClick(obj: Any?, position: Int): Boolean {
        // The cast throws ClassCastException for any item that is not a SelledTicketInfo.
        val checkTicketInfo = (obj as SelledTicketInfo)

        if (!checkTicketInfo.isSended && checkTicketInfo.isChecked) {
            MaterialDialog.Builder(fragment.context!!)
                .title(R.string.notice)
                .content(R.string.check_ticket_cancel)
                .positiveText(R.string.sure)
                .negativeText(R.string.close)
                .onPositive(CancelTicketCallback(fragment, position, checkTicketInfo))
                .build()
                .show()
        }

        if (checkTicketInfo.isSended && checkTicketInfo.isChecked){
            MaterialDialog.Builder(fragment.context!!)
                .title(R.string.notice)
                .content(R.string.check_ticket_cancel)
                .positiveText(R.string.sure)
                .negativeText(R.string.close)
                .onPositive(CancelRequestCallback(fragment, checkTicketInfo, position))
                .build()
                .show()
        }
        // Returns true for every long press, including ones that showed no dialog.
        return true
    }
}
