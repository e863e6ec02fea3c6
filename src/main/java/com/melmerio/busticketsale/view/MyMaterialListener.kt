package com.melmerio.busticketsale.view

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Receives the positive and neutral button presses of a dialog that does not close by itself.
 */
interface MyMaterialListener {
    fun onPositiveListener(dialog: MaterialDialog, which: DialogAction)

    fun onNeutralListener(dialog: MaterialDialog, which: DialogAction)
}
