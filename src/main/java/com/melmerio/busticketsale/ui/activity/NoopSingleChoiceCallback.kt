/*
 * A MaterialDialog single-choice callback that ignores the dialog, view, index and text, and
 * returns false for every selection.
 */
package com.melmerio.busticketsale.ui.activity

import android.view.View

import com.afollestad.materialdialogs.MaterialDialog

object NoopSingleChoiceCallback : MaterialDialog.ListCallbackSingleChoice {
    override fun onSelection(dialog: MaterialDialog?, itemView: View?, which: Int, text: CharSequence?) = false
}
