/*
 * Shows a notice dialog with the given text and two buttons. Each button closes the dialog and
 * then calls the matching NotifyInfoListener method. The button labelled cancel is the positive
 * action and the one labelled sure is the neutral action, so the callbacks are tied to actions,
 * not to screen positions. The second overload also dismisses a dialog supplied by the caller
 * before the callback runs.
 */
package com.melmerio.busticketsale.view.meterialdialog

import android.content.Context
import android.graphics.Color

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.view.MyMaterialDialog

object NotifyInfoView {
    fun showNotifyInfoView(context: Context, content: String,listener: NotifyInfoListener){
        // With cancelable(false) and autoDismiss(false), back presses and outside taps cannot
        // close the dialog, and buttons do not close it on their own. It closes only through the
        // dismiss calls in the two callbacks.
        var simpleDialogHolder = MyMaterialDialog(
            MaterialDialog.Builder(context)
                .title(context.getString(R.string.notice))
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .content(content)
                .cancelable(false)
                .autoDismiss(false)
                .positiveText(R.string.cancel)
                .neutralText(R.string.sure)
                .onNeutral(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(p0: MaterialDialog, p1: DialogAction) {
                        p0.dismiss()
                        listener.sure()
                    }
                })
                .onPositive(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(p0: MaterialDialog, p1: DialogAction) {
                        p0.dismiss()
                        listener.cancel()
                    }

                })
        )
        simpleDialogHolder.show()
    }

    /**
     * Builds the same dialog as above, but both buttons also dismiss tDialog before calling the
     * listener.
     */
    fun showNotifyInfoView(context: Context, content: String, tDialog: MaterialDialog, listener: NotifyInfoListener){
        var simpleDialogHolder = MyMaterialDialog(
            MaterialDialog.Builder(context)
                .title(context.getString(R.string.notice))
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .content(content)
                .cancelable(false)
                .autoDismiss(false)
                .positiveText(R.string.cancel)
                .neutralText(R.string.sure)
                .onNeutral(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(p0: MaterialDialog, p1: DialogAction) {
                        p0.dismiss()
                        tDialog.dismiss()
                        listener.sure()
                    }
                })
                .onPositive(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(p0: MaterialDialog, p1: DialogAction) {
                        p0.dismiss()
                        tDialog.dismiss()
                        listener.cancel()
                    }

                })
        )
        simpleDialogHolder.show()
    }

    /**
     * sure is called for the neutral action and cancel for the positive one.
     */
    interface NotifyInfoListener {
        fun sure()
        fun cancel()
    }
}
