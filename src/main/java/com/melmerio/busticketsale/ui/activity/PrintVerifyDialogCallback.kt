/*
 * Confirm-button callbacks that print the current activity's schedule once the dialog closes. On
 * an Android POS whose print-finish flag is set, they print directly through PrintAction.
 * Otherwise, in the phone build with Bluetooth printing turned on, they pass the schedule to
 * BluetoothPrintActivity. In any other case nothing is printed. The two classes run the same
 * steps, one for HolidayBusUploadActivity and one for KouAnBusUploadActivity.
 */
package com.melmerio.busticketsale.ui.activity

import android.os.Bundle
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.constants.AppConstants
import com.melmerio.busticketsale.constants.BluetoothConstants
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.utils.SpUtils

internal class PrintVerifyDialogCallback(private val activity: HolidayBusUploadActivity) : MaterialDialog.SingleButtonCallback {

    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
        dialog.dismiss()
        //如果是pos的直接打印
        if (BaseApplication.getInstance().isAndroidPos && BaseApplication.getInstance().getPosPrintFinish()) {
            // scheduleInfo must be set before the button is pressed, because the !! throws if it
            // is null.
            PrintAction.printScheduleInfo(activity, activity.scheduleInfo!!, object : PrintStatusListener {

                override fun failed(message: String) {
                    showToast(activity, message)
                }

                override fun noPaper(index: Int) {
                    // Retries with this same listener, so every no-paper report starts another
                    // print, and this code sets no limit.
                    PrintAction.printScheduleInfo(activity, activity.scheduleInfo!!, this)
                }

                override fun success() {
                }
            })
        } else {
            //如果是手机，需要判断使用什么打印
            val isUseBluetoothDevice = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice, AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
            // The preference is read with a default and cast to Boolean. It and isPhoneApk must
            // both be true, or the tap only closes the dialog.
            if (AppConstants.isPhoneApk && isUseBluetoothDevice) {
                val bundle = Bundle()
                // Stored under the key "scheduleInfo" without !!, so this path does no null check
                // of its own.
                bundle.putSerializable("scheduleInfo", activity.scheduleInfo)
                BluetoothPrintActivity.startBluetoothPrintActivityWithBundle(activity, BluetoothConstants.bluetooth_action_29, bundle);
            }
        }
    }
}

/**
 * Same steps as PrintVerifyDialogCallback, for KouAnBusUploadActivity, including the repeated
 * retry when there is no paper.
 */
internal class KouAnPrintVerifyDialogCallback(private val activity: KouAnBusUploadActivity) : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, action: DialogAction) {
        dialog.dismiss()
        if (BaseApplication.getInstance().isAndroidPos && BaseApplication.getInstance().posPrintFinish) {
            PrintAction.printScheduleInfo(activity, activity.scheduleInfo!!, object : PrintStatusListener {
                override fun failed(msg: String) {
                    showToast(activity, msg)
                }

                override fun success() {

                }

                override fun noPaper(index: Int) {
                    PrintAction.printScheduleInfo(activity, activity.scheduleInfo!!, this)
                }
            })
        } else {
            val sharedPreferences = SpUtils.getSharedPreferences(AppConstants.isUseBluetoothDevice, AppConstants.DEFAULT_USE_BLUETOOTH_DEVICE) as Boolean
            if (AppConstants.isPhoneApk && sharedPreferences) {
                val bundle = Bundle()
                bundle.putSerializable("scheduleInfo", activity.scheduleInfo)
                BluetoothPrintActivity.startBluetoothPrintActivityWithBundle(
                        activity, BluetoothConstants.bluetooth_action_29, bundle)
            }
        }
    }

}
