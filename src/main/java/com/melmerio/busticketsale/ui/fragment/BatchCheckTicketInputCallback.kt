/*
 * Handles text typed into a ticket-number input dialog by looking up matching sold tickets in
 * BatchCheckTicketDatas.allTickets. A ticket that is already checked gets an error toast. An
 * unchecked ticket goes to the fragment's onReceiverTicketNo as a BatchCheckTicketEventBus, unless
 * ticketIsNeedPayDifPrice returns true. A single match is handled at once, while several matches
 * open a pick list whose choice goes through the same checks.
 */
package com.melmerio.busticketsale.ui.fragment

import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo
import com.melmerio.busticketsale.datas.BatchCheckTicketDatas
import com.melmerio.busticketsale.eventBus.BatchCheckTicketEventBus
import com.melmerio.busticketsale.utils.DataUtils
import com.melmerio.busticketsale.view.meterialdialog.SoldTicketListView
import com.melmerio.busticketsale.view.toast.XToastUtils

internal class BatchCheckTicketInputCallback : MaterialDialog.InputCallback{
    private var fragment: BatchCheckTicketFragment

    constructor(fragment: BatchCheckTicketFragment) {
        this.fragment = fragment
    }

    override fun onInput(dialog: MaterialDialog, sequence: CharSequence?) {
        // The 4 is passed to DataUtils.getTicketFromSelledTicket unchanged, and the sequence is
        // force-unwrapped, so a null input throws here.
        val list: ArrayList<SelledTicketInfo> = DataUtils.getTicketFromSelledTicket(sequence!!.toString(), 4, BatchCheckTicketDatas.allTickets)
        if (list.isEmpty()) {
            fragment.showToast(fragment.getString(R.string.no_find_ticket_or_input_all_data))
            // Clearing the field when nothing matches lets the user type a new number without
            // deleting the old one by hand.
            dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
            return
        } else {
            if (list.size == 1) {
                if (list[0].isChecked) {
                    XToastUtils.error(fragment.context, fragment.getString(R.string.ticket_has_checked))
                } else {
                    // When ticketIsNeedPayDifPrice returns true, the ticket is not handed to the
                    // fragment from here.
                    if (!BatchCheckTicketDatas.ticketIsNeedPayDifPrice(fragment.activity!!, list[0].ticketNo)) {
                        fragment.onReceiverTicketNo(BatchCheckTicketEventBus(list[0].ticketNo, list[0].busNo, list[0].onStationCode))
                    }
                }
            } else {
                // Several tickets match the input: let the user pick one
                SoldTicketListView.showSoldTicketListDialog(fragment.context!!, list, 0, object : SoldTicketListView.SoldTicketSureListener {
                    override fun selected(ticketInfo: SelledTicketInfo) {
                        if (ticketInfo.isChecked) {
                            XToastUtils.error(fragment.context, fragment.getString(R.string.ticket_has_checked))
                        } else {
                            if (!BatchCheckTicketDatas.ticketIsNeedPayDifPrice(fragment.activity!!, ticketInfo.ticketNo)) {
                                fragment.onReceiverTicketNo(BatchCheckTicketEventBus(ticketInfo.ticketNo, ticketInfo.busNo, ticketInfo.onStationCode))
                            }
                        }
                    }
                })
            }

            // The field is cleared here even while the pick list is still open, because the choice
            // from that list is handled later in selected.
            dialog.inputEditText!!.text.delete(0, dialog.inputEditText!!.text.length)
        }
    }
}

/** BatchCheckTicketFragment's ticket-number input dialog uses this name. */
internal typealias BatchCheckTicketFragmentOnClickInputCallback = BatchCheckTicketInputCallback
