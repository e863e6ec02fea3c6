/*
 * Shows a titled notice dialog with caller-supplied content and forwards the user's confirm or
 * cancel button press to a listener.
 */
package com.melmerio.busticketsale.view.meterialdialog

import android.content.Context
import android.graphics.Color

import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.view.MyMaterialDialog

object IcbcPayFailView {

    fun showIcbcPayDialog(context: Context, content:String, listener: IcbcPayFailListener) {
        MyMaterialDialog(MaterialDialog.Builder(context)
                .title(context.getString(R.string.notice))
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .content(content)
                .cancelable(false)
                .positiveText(R.string.sure)
                .negativeText(R.string.cancel)
                .onPositive { _, _ ->
                    listener.sure()
                }
                .onNegative { _, _ ->
                    listener.cancel()
                }).show()
    }

    /**
     * Implementers need both methods: sure() runs from the positive button and cancel() from the
     * negative one, and neither receives the dialog itself.
     */
    interface IcbcPayFailListener {
        fun sure()
        fun cancel()
    }

}
