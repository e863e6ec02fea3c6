/*
 * Same no-op callback shape: each selection is ignored and false returned, whatever item or index.
 */
package com.melmerio.busticketsale.ui.activity

import android.view.View

import com.afollestad.materialdialogs.MaterialDialog

/**
 * 选择
 */
object Response4016SingleChoice : MaterialDialog.ListCallbackSingleChoice {
    override fun onSelection(dialog: MaterialDialog?, itemView: View?, which: Int, text: CharSequence?): Boolean {
        return false
    }
}
