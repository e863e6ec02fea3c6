/*
 * Prints a sales statement for a date range on whichever of five POS terminal models the
 * application reports, by passing the same eight arguments to that model's print2 method. The
 * model is read from BaseApplication when run executes, not when the runnable is built. The
 * listener is passed on to the printer rather than called here.
 */
package com.melmerio.busticketsale.pos

import android.content.Context

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res2040.PayTypeStatics
import com.melmerio.busticketsale.bean.res.res2040.SaleRecord
import com.melmerio.busticketsale.bean.res.res2040.SaleTypeStatics
import com.melmerio.busticketsale.pos.commA90.print.CommTraceDetailPrint
import com.melmerio.busticketsale.pos.icbcA90.print.IcbcTraceDetailPrint
import com.melmerio.busticketsale.pos.n5.print.N5TraceDetailPrint
import com.melmerio.busticketsale.pos.paxA920.print.PaxTraceDetailPrint
import com.melmerio.busticketsale.pos.sunmi.print.SumTraceDetailPrint

import java.util.ArrayList

/**
 * Stores the range bounds, the payment-type and sale-type totals, the saleRecords list and the
 * isPrintRecord flag as given until run. All of them are forwarded unchanged and in the same order
 * to each model's print2.
 */
internal class PrintBillFlowRunnable(
        private val context: Context,
        private val startDate: String,
        private val endDate: String,
        private val payTypeStaticses: ArrayList<PayTypeStatics>,
        private val saleTypeStaticses: ArrayList<SaleTypeStatics>,
        private val isPrintRecord: Boolean,
        private val saleRecords: ArrayList<SaleRecord>,
        private val listener: PrintStatusListener
) : Runnable {
    override fun run() {
        val posType = BaseApplication.getInstance().posType
        // Any posType other than the five constants matches no branch, so run returns without
        // printing or calling the listener.
        if (posType == PosConstants.COMM_A90_POS) {
            CommTraceDetailPrint.print2(context, startDate, endDate,
                    payTypeStaticses, saleTypeStaticses, isPrintRecord, saleRecords, listener)
        } else if (posType == PosConstants.ICBC_A90_POS) {
            IcbcTraceDetailPrint.print2(context, startDate, endDate,
                    payTypeStaticses, saleTypeStaticses, isPrintRecord, saleRecords, listener)
        } else if (posType == PosConstants.SUNMI_POS) {
            SumTraceDetailPrint.print2(context, startDate, endDate,
                    payTypeStaticses, saleTypeStaticses, isPrintRecord, saleRecords, listener)
        } else if (posType == PosConstants.HK_N5_POS) {
            N5TraceDetailPrint.print2(context, startDate, endDate,
                    payTypeStaticses, saleTypeStaticses, isPrintRecord, saleRecords, listener)
        } else if (posType == PosConstants.PAX_A920_POS) {
            PaxTraceDetailPrint.print2(context, startDate, endDate,
                    payTypeStaticses, saleTypeStaticses, isPrintRecord, saleRecords, listener)
        }
    }
}
