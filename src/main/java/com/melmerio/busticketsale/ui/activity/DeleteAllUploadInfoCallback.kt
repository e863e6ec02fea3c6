/*
 * Closes the dialog first, then has HolidayBusUploadInfoManager delete all holiday bus upload
 * info; it keeps no state, so one shared instance serves any dialog.
 */
package com.melmerio.busticketsale.ui.activity

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.xutils.HolidayBusUploadInfoManager

internal object DeleteAllUploadInfoCallback : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
        dialog.dismiss()
        HolidayBusUploadInfoManager.deleteAllHolidayBusUploadInfo()
    }
}
