/*
 * Dialog button callback that only dismisses its dialog, whichever action was pressed.
 */
package com.melmerio.busticketsale.ui.activity

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object ChangeSeatDismissCallback : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }
}
