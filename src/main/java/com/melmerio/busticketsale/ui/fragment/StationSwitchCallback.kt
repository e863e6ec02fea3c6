/*
 * Dismisses the dialog when station switching is cancelled, and does nothing else.
 */
package com.melmerio.busticketsale.ui.fragment

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

/**
 * 取消站点切换时的按钮监听
 */
object StationSwitchCallback : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
        dialog.dismiss()
    }

}
