/*
 * A dialog button callback that only dismisses the dialog, whichever button or action triggers it.
 */
package com.melmerio.busticketsale.ui.activity

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object LocalDataDismissCallback : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, dialogAction: DialogAction) {
        dialog.dismiss()
    }

}
