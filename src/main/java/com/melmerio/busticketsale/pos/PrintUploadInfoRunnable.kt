/*
 * Prints the contents of a PrintUploadInfoBean on the POS model reported by BaseApplication. The
 * bean and listener pass through unchanged to that model's UploadInfoPrint.
 */
package com.melmerio.busticketsale.pos

import android.content.Context

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.pos.commA90.print.CommUploadInfoPrint
import com.melmerio.busticketsale.pos.icbcA90.print.IcbcUploadInfoPrint
import com.melmerio.busticketsale.pos.n5.print.N5UploadInfoPrint
import com.melmerio.busticketsale.pos.paxA920.print.PaxUploadInfoPrint
import com.melmerio.busticketsale.pos.sunmi.print.SumUploadInfoPrint

/**
 * bean is held by reference from construction until run, so the printed values are whatever it
 * contains when run executes.
 */
internal class PrintUploadInfoRunnable(
        private val context: Context,
        private val bean: PrintUploadInfoBean,
        private val listener: PrintStatusListener
) : Runnable {
    override fun run() {
        val posType = BaseApplication.getInstance().posType
        // No branch matches an unknown posType, which leaves run with nothing to do.
        if (posType == PosConstants.COMM_A90_POS) {
            CommUploadInfoPrint.print(context, bean, listener)
        } else if (posType == PosConstants.ICBC_A90_POS) {
            IcbcUploadInfoPrint.print(context, bean, listener)
        } else if (posType == PosConstants.SUNMI_POS) {
            SumUploadInfoPrint.print(context, bean, listener)
        } else if (posType == PosConstants.HK_N5_POS) {
            N5UploadInfoPrint.print(context, bean, listener)
        } else if (posType == PosConstants.PAX_A920_POS) {
            PaxUploadInfoPrint.print(context, bean, listener)
        }
    }
}
