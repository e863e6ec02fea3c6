package com.melmerio.busticketsale.ui.fragment

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Stateless singleton: any button wired to it only closes the dialog.
 */
object IdCardNoDialogCallback : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }

}

/** The ID-number input dialogs of the batch and holiday check fragments close with this name. */
typealias IdCardNoNegativeCallback = IdCardNoDialogCallback
