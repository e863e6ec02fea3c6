/*
 * Single-choice list callback that ignores the chosen row, index and text and always returns
 * false.
 */
package com.melmerio.busticketsale.ui.activity

import android.view.View
import com.afollestad.materialdialogs.MaterialDialog

object PayDialogSelectionCallback : MaterialDialog.ListCallbackSingleChoice{
    override fun onSelection(
            dialog: MaterialDialog?,
            itemView: View?, which: Int, text: CharSequence?
    ): Boolean {
        return false
    }
}
