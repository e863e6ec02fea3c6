/*
 * Dispatches a trade detail report print to the printer class that matches
 * BaseApplication.instance.posType. The date range, both detail lists with their print flags, the
 * statistic list and the listener all pass through unchanged, so this class applies no filtering.
 * Each supported terminal type maps to exactly one printer. If posType matches none of the five
 * constants, run does nothing: nothing prints and the listener is never called here.
 */
package com.melmerio.busticketsale.pos

import android.content.Context
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.mvp.model.bean.Statistic
import com.melmerio.busticketsale.mvp.model.bean.TraceDetailGBEntity
import com.melmerio.busticketsale.mvp.model.bean.TraceDetailRMBEntity
import com.melmerio.busticketsale.pos.commA90.print.CommTraceDetailPrint
import com.melmerio.busticketsale.pos.icbcA90.print.IcbcTraceDetailPrint
import com.melmerio.busticketsale.pos.n5.print.N5TraceDetailPrint
import com.melmerio.busticketsale.pos.paxA920.print.PaxTraceDetailPrint
import com.melmerio.busticketsale.pos.sunmi.print.SumTraceDetailPrint
import java.util.ArrayList

/**
 * Each detail list is paired with a Boolean flag. The flags and the lists travel separately, so
 * how a false flag or an empty list is treated is up to the chosen printer.
 */
internal class TradeDetailRunnable(private val context: Context,
                                   private val startDate: String,
                                   private val endDate: String,
                                   private val doPrintRMBDetail: Boolean,
                                   private val rmbList: List<TraceDetailRMBEntity>,
                                   private val doPrintGBDetail: Boolean,
                                   private val gbList: List<TraceDetailGBEntity>,
                                   private val statisticList: ArrayList<Statistic>,
                                   private val listener: PrintStatusListener
) : Runnable {
    override fun run() {
        // The terminal type is read when the job runs, so it reflects the setting at that moment
        // rather than when the job was built.
        when(BaseApplication.instance.posType) {
            PosConstants.COMM_A90_POS -> CommTraceDetailPrint.print(context, startDate, endDate, doPrintRMBDetail, rmbList, doPrintGBDetail, gbList, statisticList, listener)
            PosConstants.ICBC_A90_POS -> IcbcTraceDetailPrint.print(context, startDate, endDate, doPrintRMBDetail, rmbList, doPrintGBDetail, gbList, statisticList, listener)
            PosConstants.SUNMI_POS -> SumTraceDetailPrint.print(context, startDate, endDate, doPrintRMBDetail, rmbList, doPrintGBDetail, gbList, statisticList, listener)
            PosConstants.HK_N5_POS -> N5TraceDetailPrint.print(context, startDate, endDate, doPrintRMBDetail, rmbList, doPrintGBDetail, gbList, statisticList, listener)
            PosConstants.PAX_A920_POS -> PaxTraceDetailPrint.print(context, startDate, endDate, doPrintRMBDetail, rmbList, doPrintGBDetail, gbList, statisticList, listener)
        }
    }
}
