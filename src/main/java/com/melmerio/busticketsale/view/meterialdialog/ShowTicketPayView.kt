/*
 * Shows a fixed notice from a string resource and, when the user confirms, starts
 * TicketPayDifPriceActivity with the ticket number and action passed through unchanged. The dialog
 * cannot be cancelled by back presses or outside taps and closes only through its two buttons.
 */
package com.melmerio.busticketsale.view.meterialdialog

import android.app.Activity
import android.graphics.Color

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.ui.activity.TicketPayDifPriceActivity
import com.melmerio.busticketsale.view.MyMaterialDialog

object ShowTicketPayView {

    fun showTicketNeedPayView(activity: Activity,ticketNo:String,action:String){
        val infoContent = activity.getString(R.string.need_pay_dif_price_notice2)
        var simpleDialogHolder = MyMaterialDialog(
            MaterialDialog.Builder(activity)
                .title(activity.getString(R.string.notice))
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .content(infoContent)
                .cancelable(false)
                .autoDismiss(false)
                .positiveText(R.string.sure)
                .neutralText(R.string.cancel)
                .onNeutral(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(p0: MaterialDialog, p1: DialogAction) {
                        p0.dismiss()
                    }
                })
                .onPositive(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(p0: MaterialDialog, p1: DialogAction) {
                        // The dialog is dismissed before the activity is started from the given
                        // activity.
                        p0.dismiss()
                        TicketPayDifPriceActivity.startTicketPayDifPriceActivity(activity,ticketNo,action)
                    }

                })
        )
        simpleDialogHolder.show()
    }

}
