/*
 * Prints a summary of several schedule records starting from startDate. It reuses the per-model
 * ScheduleInfoPrint classes but calls their printTotal instead of print. posType is looked up in
 * BaseApplication at run time and selects at most one of five printers.
 */
package com.melmerio.busticketsale.pos

import android.content.Context

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res6025.SubmitScheduleInfoSummary
import com.melmerio.busticketsale.pos.commA90.print.CommScheduleInfoPrint
import com.melmerio.busticketsale.pos.icbcA90.print.IcbcScheduleInfoPrint
import com.melmerio.busticketsale.pos.n5.print.N5ScheduleInfoPrint
import com.melmerio.busticketsale.pos.paxA920.print.PaxScheduleInfoPrint
import com.melmerio.busticketsale.pos.sunmi.print.SumScheduleInfoPrint

import java.util.ArrayList

/**
 * startDate is a plain string, and the summaries list is handed over as the same instance, neither
 * filtered nor sorted here.
 */
internal class PrintScheduleInfoTotalRunnable(
        private val context: Context,
        private val startDate: String,
        private val scheduleInfoSummaries: ArrayList<SubmitScheduleInfoSummary>,
        private val listener: PrintStatusListener
) : Runnable {
    override fun run() {
        val posType = BaseApplication.getInstance().posType
        // If posType matches none of the constants, run ends without printing, and the listener is
        // not invoked by it.
        if (posType == PosConstants.COMM_A90_POS) {
            CommScheduleInfoPrint.printTotal(context, startDate, scheduleInfoSummaries, listener)
        } else if (posType == PosConstants.ICBC_A90_POS) {
            IcbcScheduleInfoPrint.printTotal(context, startDate, scheduleInfoSummaries, listener)
        } else if (posType == PosConstants.SUNMI_POS) {
            SumScheduleInfoPrint.printTotal(context, startDate, scheduleInfoSummaries, listener)
        } else if (posType == PosConstants.HK_N5_POS) {
            N5ScheduleInfoPrint.printTotal(context, startDate, scheduleInfoSummaries, listener)
        } else if (posType == PosConstants.PAX_A920_POS) {
            PaxScheduleInfoPrint.printTotal(context, startDate, scheduleInfoSummaries, listener)
        }
    }
}
