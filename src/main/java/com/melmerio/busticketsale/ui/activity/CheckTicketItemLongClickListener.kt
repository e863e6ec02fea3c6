/*
 * Shows a confirmation dialog on a long press of a ticket-check row. The row must be checked but
 * not yet sent. Confirming passes the row position to LongClickConfirmCallback, which undoes the
 * check.
 */
package com.melmerio.busticketsale.ui.activity

import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.ui.adapter.adapter.OnItemLongClickListener

class CheckTicketItemLongClickListener(private val activity: KouAnCheckTicketActivity) : OnItemLongClickListener {
  override fun onItemLongClick(t: Any?, position: Int): Boolean {
    // t must be a SelledTicketInfo; any other value, null included, throws ClassCastException.
    val ticketInfo=t as SelledTicketInfo
    if (!ticketInfo.isSended&&ticketInfo.isChecked){
      // 长按，恢复未选中状态
      MaterialDialog.Builder(activity)
          .title(R.string.notice)
          .content(R.string.check_ticket_cancel)
          .positiveText(R.string.sure)
          .negativeText(R.string.close)
          .onPositive(LongClickConfirmCallback(activity, position))
          .build()
          .show()

    }
    // Returns true on every path, so the long press counts as handled even when no dialog opens.
    return true
  }
}

/** KouAnCheckTicketActivity sets its ticket-list long click under this name. */
typealias ItemLongClickListener = CheckTicketItemLongClickListener
