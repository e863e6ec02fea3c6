package com.melmerio.busticketsale.ui.activity

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

/**
 *点击关闭，关闭输入票号框
 * */
internal object InputTicketNoDismissCallback : MaterialDialog.SingleButtonCallback {
  /**
   * One shared object is enough because it only closes the dialog it is given.
   */
  override fun onClick(dialog: MaterialDialog, which: DialogAction) {
    dialog.dismiss()
  }
}

/** The ticket-number input dialogs of the KouAn check screens close with this name. */
internal typealias InputTicketNoNegativeCallback = InputTicketNoDismissCallback
