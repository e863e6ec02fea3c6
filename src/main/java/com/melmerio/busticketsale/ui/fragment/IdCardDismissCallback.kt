/*
 * Stateless button callback that closes the dialog it belongs to, whichever action fired.
 */
package com.melmerio.busticketsale.ui.fragment

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object IdCardDismissCallback : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }

}
