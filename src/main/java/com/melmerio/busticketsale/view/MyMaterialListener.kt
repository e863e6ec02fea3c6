package com.melmerio.busticketsale.view

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Receives the positive and neutral button presses of a dialog that does not close by itself; the
 * positive press also gets the buses checked and the time tab chosen.
 */
interface MyMaterialListener {
    fun onPositiveListener(dialog: MaterialDialog, which: DialogAction, checkedBusList: ArrayList<String>, busTime: String)

    fun onNeutralListener(dialog: MaterialDialog, which: DialogAction)
}
