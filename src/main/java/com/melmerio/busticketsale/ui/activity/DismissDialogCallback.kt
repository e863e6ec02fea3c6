/*
 * Stateless button callback that only dismisses the dialog it is attached to and does nothing
 * else.
 */
package com.melmerio.busticketsale.ui.activity

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object DismissDialogCallback : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, dialogAction: DialogAction) {
        dialog.dismiss()
    }
}
