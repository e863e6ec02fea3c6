/*
 * Shows a modal two-button dialog after a no-paper event and routes the choice. Confirming hands
 * the context, listener and index to PrintAction.printNoPaper. Cancelling hands the listener a
 * failure through PrintAction.printFailed.
 */
package com.melmerio.busticketsale.pos

import android.content.Context
import android.graphics.Color

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R

// Asks whether to reprint after the printer ran out of paper; cancelling reports the print as failed.
internal class NoPaperAndPrintAgainRunnable(private val context: Context, private val listener: PrintStatusListener, private val index: Int) : Runnable {
    override fun run() {
        // autoDismiss(false) leaves closing to the onAny handler, which dismisses the dialog
        // before it acts on the choice.
        MaterialDialog.Builder(context)
                .title(R.string.notice)
                .titleGravity(GravityEnum.CENTER)
                .titleColor(Color.parseColor("#000000"))
                .content(R.string.is_reprint_ticket)
                .contentGravity(GravityEnum.CENTER)
                .positiveText(R.string.sure)
                .negativeText(R.string.cancel)
                .autoDismiss(false)
                .canceledOnTouchOutside(false)
                .onAny { dialog, which ->
                    dialog.dismiss()
                    // The !! throws if which is null. No neutral text is set, so the empty else
                    // branch just ignores any other action.
                    when (which!!) {
                        DialogAction.POSITIVE -> {
                            PrintAction.printNoPaper(context, listener, index)
                        }
                        DialogAction.NEGATIVE -> {
                            PrintAction.printFailed(context, listener, context.getString(R.string.cancel_print))
                        }
                        else -> {
                        }
                    }
                }
                .show()
    }
}
