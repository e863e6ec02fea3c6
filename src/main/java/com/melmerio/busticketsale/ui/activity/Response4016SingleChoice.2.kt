package com.melmerio.busticketsale.ui.activity

import android.view.View

import com.afollestad.materialdialogs.MaterialDialog

internal object Response4016SingleChoice : MaterialDialog.ListCallbackSingleChoice {
    /**
     * Ignores the chosen index and returns false for every choice.
     */
    override fun onSelection(dialog: MaterialDialog?, view: View?, i: Int, sequence: CharSequence?): Boolean {
        return false
    }

}
