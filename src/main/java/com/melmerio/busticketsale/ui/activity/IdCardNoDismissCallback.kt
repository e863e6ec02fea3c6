package com.melmerio.busticketsale.ui.activity

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

//关闭窗口
internal object IdCardNoDismissCallback  :MaterialDialog.SingleButtonCallback{
  /**
   * Holds no state, so one shared object serves every dialog.
   */
  override fun onClick(dialog: MaterialDialog, which: DialogAction) {
    dialog.dismiss()
  }
}

/** KouAnCheckTicketActivity2's ID-number input dialog closes with this name. */
internal typealias IdCardNoNegativeCallback = IdCardNoDismissCallback
