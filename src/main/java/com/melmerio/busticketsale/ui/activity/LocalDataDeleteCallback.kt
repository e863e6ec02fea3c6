/*
 * A dialog button callback that closes the dialog and then deletes every stored KouAnBus upload
 * record through KouAnBusUploadInfoManager.
 */
package com.melmerio.busticketsale.ui.activity

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.xutils.KouAnBusUploadInfoManager

internal object LocalDataDeleteCallback : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
        dialog.dismiss()
        KouAnBusUploadInfoManager.deleteAllKouAnBusUploadInfo()
    }
}
