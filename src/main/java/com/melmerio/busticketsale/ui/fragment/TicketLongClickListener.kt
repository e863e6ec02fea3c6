/*
 * Long-pressing a checked ticket in the GAo check list asks for confirmation to cancel the check;
 * an unchecked ticket gets no dialog. The sent flag chooses the handler: an unsent ticket is
 * undone locally by CancelCheckedTicketCallback, and a sent one goes to the presenter through
 * RequestCancelTicketCallback. The press is always reported as consumed.
 */
package com.melmerio.busticketsale.ui.fragment

import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemLongClickListener

class TicketLongClickListener(val fragment: GAoCheckTicketFragment) : OnItemLongClickListener {
    override fun onItemLongClick(obj: Any?, position: Int): Boolean {
        // The adapter must pass a SelledTicketInfo here; any other item type throws
        // ClassCastException.
        val info = obj as SelledTicketInfo
        if (!info.isSended && info.isChecked) run {
            MaterialDialog.Builder(fragment.context!!)
                .title(R.string.notice)
                .content(R.string.check_ticket_cancel)
                .positiveText(R.string.sure)
                .negativeText(R.string.close)
                .onPositive(
                    CancelCheckedTicketCallback(
                        this,
                        position,
                        info
                    )
                )
                .build()
                .show()
        }
        if (info.isSended && info.isChecked) run {
            MaterialDialog.Builder(fragment.context!!)
                .title(R.string.notice)
                .content(R.string.check_ticket_cancel)
                .positiveText(R.string.sure)
                .negativeText(R.string.close)
                .onPositive(
                    RequestCancelTicketCallback(
                        this,
                        info,
                        position
                    )
                ).build()
                .show()
        }
        return true
    }

}
