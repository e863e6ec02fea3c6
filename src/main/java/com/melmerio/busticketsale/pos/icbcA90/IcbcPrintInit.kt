/*
 * Checks that the ICBC A90 printer service answers and, when a remote call fails, asks the user on
 * the main thread whether to print again. initIcbcPos probes the printer status and returns false
 * after posting a retry dialog or a toast. icbcRemoteErr requests a reconnect and then posts a
 * retry dialog. Both functions hand the user's choice to PrintAction with the same listener they
 * were given.
 */
package com.melmerio.busticketsale.pos.icbcA90

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.text.TextUtils
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.utils.ToastUtils

/**
 * 工行A90打印服务检测
 */
object IcbcPrintInit {
    /**
     * Returns true only when reading the status throws no RemoteException. The dialog or toast is
     * posted and shows after this has already returned false.
     */
    fun initIcbcPos(context: Context, listener: PrintStatusListener): Boolean {
        try {
            // The status value is discarded; the read only serves to surface a RemoteException.
            IcPrinter.getInstance(context).status
        } catch (e: RemoteException) {
            val errorMsg = e.message.toString()
            // A null message becomes the text "null" through toString, so both checks are needed.
            // For example, a null message gives "null", result is false, and the toast path runs.
            val result: Boolean = !TextUtils.isEmpty(errorMsg) && !TextUtils.equals("null", errorMsg)
            if (result) {
                // Posting to the main looper lets the dialog be built even when this runs off the
                // UI thread.
                Handler(Looper.getMainLooper()).post(Runnable {
                    MaterialDialog.Builder(context)
                            .title(R.string.notice)
                            .titleGravity(GravityEnum.CENTER)
                            .titleColor(Color.parseColor("#000000"))
                            .content(errorMsg + ",是否重新打印？")
                            .contentGravity(GravityEnum.CENTER)
                            .positiveText(R.string.sure)
                            .negativeText(R.string.cancel)
                            .onAny({ dialog, which ->
                              when(which){
                                  DialogAction.POSITIVE->{
                                    // Retry calls printNoPaper with the same listener and 0.
                                    PrintAction.printNoPaper(context, listener, 0)
                                  }
                                  DialogAction.NEGATIVE->{
                                    // Cancel reports a failure carrying the cancel-print text.
                                    PrintAction.printFailed(context, listener,context.getString(R.string.cancel_print))
                                  }
                                  else->{}
                              }
                            })
                            .show()
                })
            } else {
                Handler(Looper.getMainLooper()).post(Runnable { ToastUtils.showToast(context, "无法获取POS打印服务，请取消操作重启POS。") })
            }
            return false
        }
        return true
    }

    /**
     * 工行A90远程调用重试
     */
    fun icbcRemoteErr(context: Context, listener: PrintStatusListener){
        Handler(Looper.getMainLooper()).post(Runnable {
            ICPrinterAidl.getInstance().connectPrinterService(context)
            // autoDismiss(false) and canceledOnTouchOutside(false) keep the dialog open until a
            // button is pressed, so onAny must dismiss it itself.
            MaterialDialog.Builder(context)
                    .title(R.string.notice)
                    .titleGravity(GravityEnum.CENTER)
                    .titleColor(Color.parseColor("#000000"))
                    .content("打印失败,是否重新打印？")
                    .contentGravity(GravityEnum.CENTER)
                    .autoDismiss(false)
                    .canceledOnTouchOutside(false)
                    .positiveText(R.string.sure)
                    .negativeText(R.string.cancel)
                    .onAny({ dialog, which ->
                        dialog.dismiss()
                        when(which){
                            DialogAction.POSITIVE->{
                                PrintAction.printNoPaper(context, listener, 0)
                            }
                            DialogAction.NEGATIVE->{
                                showToast(context,context.getString(R.string.cancel_print))
                                // Unlike initIcbcPos, cancel here shows a toast and then reports
                                // success to the listener rather than failure.
                                PrintAction.printSuccess(context, listener)
                            }
                            else->{}
                        }
                    })
                    .show()
        })
    }

}
