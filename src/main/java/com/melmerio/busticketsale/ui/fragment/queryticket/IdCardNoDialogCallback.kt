/*
 * Dialog button callback that only dismisses the dialog it receives, whichever action was pressed.
 */
package com.melmerio.busticketsale.ui.fragment.queryticket

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

object IdCardNoDialogCallback : MaterialDialog.SingleButtonCallback{

    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }

}
