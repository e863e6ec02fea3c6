/*
 * Prints one submitted schedule record on the current POS model. BaseApplication's posType picks
 * which model's ScheduleInfoPrint.print receives the context, scheduleInfo and listener. The same
 * printer classes also serve PrintScheduleInfoTotalRunnable through printTotal.
 */
package com.melmerio.busticketsale.pos

import android.content.Context

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res6025.SubmitScheduleInfo
import com.melmerio.busticketsale.pos.commA90.print.CommScheduleInfoPrint
import com.melmerio.busticketsale.pos.icbcA90.print.IcbcScheduleInfoPrint
import com.melmerio.busticketsale.pos.n5.print.N5ScheduleInfoPrint
import com.melmerio.busticketsale.pos.paxA920.print.PaxScheduleInfoPrint
import com.melmerio.busticketsale.pos.sunmi.print.SumScheduleInfoPrint

/**
 * scheduleInfo is kept as given and is read only by the chosen printer.
 */
internal class PrintScheduleInfoRunnable(private val context: Context,
                                         private val scheduleInfo: SubmitScheduleInfo,
                                         private val listener: PrintStatusListener
) : Runnable {
    override fun run() {
        val posType = BaseApplication.getInstance().posType
        // Only the five known models print. For any other posType, run exits with no output and no
        // listener call.
        if (posType == PosConstants.COMM_A90_POS) {
            CommScheduleInfoPrint.print(context, scheduleInfo, listener)
        } else if (posType == PosConstants.ICBC_A90_POS) {
            IcbcScheduleInfoPrint.print(context, scheduleInfo, listener)
        } else if (posType == PosConstants.SUNMI_POS) {
            SumScheduleInfoPrint.print(context, scheduleInfo, listener)
        } else if (posType == PosConstants.HK_N5_POS) {
            N5ScheduleInfoPrint.print(context, scheduleInfo, listener)
        } else if (posType == PosConstants.PAX_A920_POS) {
            PaxScheduleInfoPrint.print(context, scheduleInfo, listener)
        }
    }
}
