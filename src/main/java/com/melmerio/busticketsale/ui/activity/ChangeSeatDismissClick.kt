/*
 * Shared, stateless button callback that closes the dialog it is attached to, whichever action was
 * pressed.
 */
package com.melmerio.busticketsale.ui.activity

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object ChangeSeatDismissClick : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }

}
