/*
 * A single shared, stateless dialog-button callback that only closes the dialog that was clicked.
 */
package com.melmerio.busticketsale.ui.fragment

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

object DismissDialogCallback : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }
}
