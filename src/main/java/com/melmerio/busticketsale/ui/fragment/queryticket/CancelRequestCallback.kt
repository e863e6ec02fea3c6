/*
 * Positive-button handler for a confirmation dialog. On click it passes the stored ticket and its
 * list position to the fragment presenter's onRequest6032.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo

class CancelRequestCallback(
    private val fragment: BusCheckTicketFragment2,
    private val checkTicketInfo: SelledTicketInfo,
    private val position: Int
) : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        fragment.mPresenter.onRequest6032(checkTicketInfo,position)
    }
}
