/*
 * Single-choice list callback with no side effects: each selection gets false back and nothing
 * else happens.
 */
package com.melmerio.busticketsale.ui.activity

import android.view.View

import com.afollestad.materialdialogs.MaterialDialog

internal object Response4016ChoiceCallback : MaterialDialog.ListCallbackSingleChoice {
    override fun onSelection(dialog: MaterialDialog?, itemView: View?, which: Int, text: CharSequence?): Boolean {
        return false
    }
}
