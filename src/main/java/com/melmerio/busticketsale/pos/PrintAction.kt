/*
 * Starts ticket and receipt print jobs on the POS device, each on a new background thread, and
 * posts printer results back to the main thread. Every public print entry point runs the same
 * steps in order: an optional isAndroidPos gate, the cannotPrint warning, the isNotSetPrint check,
 * and then, only if that check passes, a new Thread running a task built from the caller's data
 * and listener. The BaseApplication flags posPrintFinish, isPosPrint and isAndroidPos act as
 * global state for these decisions. The result helpers near the end wrap each callback in a
 * Runnable and post it through a Handler on the main Looper, so worker threads can call them.
 */
package com.melmerio.busticketsale.pos

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.base.showToast
import com.melmerio.busticketsale.bean.BatchPayDifPriceChargeInfo
import com.melmerio.busticketsale.bean.RentCarOrderPrintBean
import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo
import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo
import com.melmerio.busticketsale.bean.res.res2009.RSP2009
import com.melmerio.busticketsale.bean.res.res2015.SetTicketInfo
import com.melmerio.busticketsale.bean.res.res2016.SetTicketPro
import com.melmerio.busticketsale.bean.res.res2019.RSP2019
import com.melmerio.busticketsale.bean.res.res2040.PayTypeStatics
import com.melmerio.busticketsale.bean.res.res2040.SaleRecord
import com.melmerio.busticketsale.bean.res.res2040.SaleTypeStatics
import com.melmerio.busticketsale.bean.res.res6025.SubmitScheduleInfo
import com.melmerio.busticketsale.bean.res.res6025.SubmitScheduleInfoSummary
import com.melmerio.busticketsale.bean.res.res7004.RSP7004
import com.melmerio.busticketsale.bean.res.res7007.Statistics
import com.melmerio.busticketsale.mvp.model.bean.Statistic
import com.melmerio.busticketsale.mvp.model.bean.TraceDetailGBEntity
import com.melmerio.busticketsale.mvp.model.bean.TraceDetailRMBEntity

import java.util.ArrayList

/**
 * A stateless singleton, so nothing here orders jobs: two quick calls start two threads that run
 * at the same time, and each one reports only through its own listener.
 */
object PrintAction {

    /**
     * The arguments go unchanged to BoatTicketTask. The method returns as soon as the thread
     * starts, so the caller learns the outcome only through listener.
     */
    fun boatTicket(
        context: Context,
        printTicketInfos: ArrayList<PrintTicketInfo>,
        orderNo: String,
        payType: String,
        index: Int,
        listener: PrintStatusListener
    ) {
        cannotPrint(context)
        if (isNotSetPrint(context, listener)) {
            return
        }
        // The Thread is neither named nor kept, so this class cannot join or interrupt it once
        // started.
        Thread(BoatTicketTask(context, printTicketInfos, orderNo, payType, index, listener)).start()
    }

    fun singleTicket(
        context: Context,
        printTicketInfos: ArrayList<PrintTicketInfo>,
        orderNo: String,
        payType: String,
        index: Int,
        listener: PrintStatusListener
    ) {
        cannotPrint(context)
        if (isNotSetPrint(context, listener)) {
            return
        }
        Thread(SingleTicketTask(context, printTicketInfos, orderNo, payType, index, listener)).start()
    }

    /**
     * Unlike the single and boat variants, this passes no orderNo or payType to the task; only the
     * ticket list, index and listener go along.
     */
    fun doubleBuyTicket(
        context: Context,
        printTicketInfos: ArrayList<PrintTicketInfo>,
        index: Int,
        listener: PrintStatusListener
    ) {
        cannotPrint(context)
        if (isNotSetPrint(context, listener)) {
            return
        }
        Thread(DoubleBuyTicketTask(context, printTicketInfos, index, listener)).start()
    }

    /**
     * No index is passed here, unlike batchChangeTicket below, which takes one alongside the
     * RSP2019 result.
     */
    fun changeTicket(context: Context, rsp2009: RSP2009, listener: PrintStatusListener) {
        cannotPrint(context)
        if (isNotSetPrint(context, listener)) {
            return
        }
        Thread(ChangeTicketTask(context, rsp2009, listener)).start()
    }

    fun batchChangeTicket(context: Context, rsp2019: RSP2019, index: Int, listener: PrintStatusListener) {
        cannotPrint(context)
        if (isNotSetPrint(context, listener)) {
            return
        }
        Thread(BatchChangeTicketTask(context, rsp2019, index, listener)).start()
    }

    fun freeTypeTicket(
        context: Context,
        data: ArrayList<SetTicketInfo>,
        setTicketPro: SetTicketPro,
        orderNo: String,
        type: String,
        index: Int,
        listener: PrintStatusListener
    ) {
        cannotPrint(context)
        if (isNotSetPrint(context, listener)) {
            return
        }
        Thread(FreeTypeTicketTask(context, data, setTicketPro, orderNo, type, index, listener)).start()
    }

    fun refundPrint(
        context: Context,
        refundAmt: String,
        HandingCharge: String,
        currency: String,
        payType: String,
        ExtPayDateTime: String,
        listener: PrintStatusListener
    ) {
        cannotPrint(context)
        if (isNotSetPrint(context, listener)) {
            return
        }
        Thread(RefundPrintTask(context, refundAmt, HandingCharge, currency, payType, ExtPayDateTime, listener)).start()
    }

    /**
     * The two Boolean flags travel with their lists into TradeDetailTask. This method does not
     * check that a list is non-empty when its flag is true.
     */
    fun tradeDetail(
        context: Context,
        startDate: String,
        endDate: String,
        doPrintRMBDetail: Boolean,
        rmbList: List<TraceDetailRMBEntity>,
        doPrintGBDetail: Boolean,
        gbList: List<TraceDetailGBEntity>,
        statisticList: ArrayList<Statistic>,
        listener: PrintStatusListener
    ) {
        cannotPrint(context)
        if (isNotSetPrint(context, listener)) {
            return
        }
        Thread(
            TradeDetailTask(context, startDate, endDate, doPrintRMBDetail, rmbList, doPrintGBDetail, gbList, statisticList, listener)
        ).start()
    }

    /**
     * isPrintRecord and saleRecords go to the task as given, and the statistics lists are passed
     * even when records are not printed.
     */
    fun printBillFlow(
        context: Context,
        startDate: String,
        endDate: String,
        payTypeStaticses: ArrayList<PayTypeStatics>,
        saleTypeStaticses: ArrayList<SaleTypeStatics>,
        isPrintRecord: Boolean,
        saleRecords: ArrayList<SaleRecord>,
        listener: PrintStatusListener
    ) {
        cannotPrint(context)
        if (isNotSetPrint(context, listener)) {
            return
        }
        Thread(PrintBillFlowTask(context, startDate, endDate, payTypeStaticses, saleTypeStaticses,
                isPrintRecord, saleRecords, listener)).start()
    }

    fun netTicket(
        context: Context,
        selledTicketInfo: ArrayList<SelledTicketInfo>,
        orderNo: String,
        index: Int,
        listener: PrintStatusListener
    ) {
        cannotPrint(context)
        if (isNotSetPrint(context, listener)) {
            return
        }
        Thread(NetTicketTask(context, selledTicketInfo, orderNo, index, listener)).start()
    }

    fun netBxVoucher(
        context: Context,
        selledTicketInfo: ArrayList<SelledTicketInfo>,
        orderNo: String,
        index: Int,
        listener: PrintStatusListener
    ) {
        cannotPrint(context)
        if (isNotSetPrint(context, listener)) {
            return
        }
        Thread(NetBxVoucherTask(context, selledTicketInfo, orderNo, index, listener)).start()
    }

    /**
     * The whole RSP7004 response goes to the task; this method reads none of its fields.
     */
    fun SaleOtherGoodsPrint(context: Context, rsp7004: RSP7004, index: Int, listener: PrintStatusListener) {
        cannotPrint(context)
        if (isNotSetPrint(context, listener)) {
            return
        }
        Thread(SaleOtherGoodsPrintTask(context, rsp7004, index, listener)).start()
    }

    fun OtherGoodsRecordPrint(
        context: Context,
        startDate: String,
        endDate: String,
        statistics: ArrayList<Statistics>,
        listener: PrintStatusListener
    ) {
        cannotPrint(context)
        if (isNotSetPrint(context, listener)) {
            return
        }
        Thread(OtherGoodsRecordPrintTask(context, startDate, endDate, statistics, listener)).start()
    }

    fun rentCarOrderPrint(context: Context, rentCarOrderPrintBean: RentCarOrderPrintBean, orgName: String, listener: PrintStatusListener) {
        // This entry point and every later one except singleTicketWithRental first return silently
        // when isAndroidPos is false. In that case there is no toast and no listener callback, so
        // a caller waiting on listener hears nothing.
        if (!BaseApplication.instance.isAndroidPos)
            return
        cannotPrint(context)
        if (isNotSetPrint(context, listener)) {
            return
        }
        Thread(RentCarOrderPrintTask(context, rentCarOrderPrintBean, orgName, listener)).start()
    }

    fun kouAnTicket(
        context: Context,
        printTicketInfos: ArrayList<PrintTicketInfo>,
        orderNo: String,
        payType: String,
        name: String,
        index: Int,
        listener: PrintStatusListener
    ) {
        // Same gate as rentCarOrderPrint. The extra name argument is passed to KouAnTicketTask
        // unchanged.
        if (!BaseApplication.instance.isAndroidPos)
            return
        cannotPrint(context)
        if (isNotSetPrint(context, listener)) {
            return
        }
        Thread(KouAnTicketTask(context, printTicketInfos, orderNo, payType, name, index, listener)).start()
    }

    fun printDifPrice(
        context: Context,
        payType: String,
        chargeOrderNo: String,
        chargeAmt: String,
        currency: String,
        feeDesc: String,
        listener: PrintStatusListener
    ) {
        if (!BaseApplication.instance.isAndroidPos)
            return
        cannotPrint(context)
        if (isNotSetPrint(context, listener)) {
            return
        }
        Thread(PrintDifPriceTask(context, payType, chargeOrderNo, chargeAmt, currency, feeDesc, listener)).start()
    }

    /**
     * batchChargeInfos is handed over as is. Nothing here sums amounts or checks whether the list
     * is empty.
     */
    fun printDifPriceTotal(
        context: Context,
        payType: String,
        batchChargeInfos: ArrayList<BatchPayDifPriceChargeInfo>,
        feeDesc: String,
        listener: PrintStatusListener
    ) {
        if (!BaseApplication.instance.isAndroidPos)
            return
        cannotPrint(context)
        if (isNotSetPrint(context, listener)) {
            return
        }
        Thread(
            PrintDifPriceTotalTask(context, payType, batchChargeInfos, feeDesc, listener)
        ).start()
    }

    fun printScheduleInfo(context: Context, scheduleInfo: SubmitScheduleInfo, listener: PrintStatusListener) {
        if (!BaseApplication.instance.isAndroidPos)
            return
        cannotPrint(context)
        if (isNotSetPrint(context, listener)) {
            return
        }
        Thread(PrintScheduleInfoTask(context, scheduleInfo, listener)).start()
    }

    fun printScheduleInfoTotal(
        context: Context,
        startDate: String,
        scheduleInfoSummaries: ArrayList<SubmitScheduleInfoSummary>,
        listener: PrintStatusListener
    ) {
        if (!BaseApplication.instance.isAndroidPos)
            return
        cannotPrint(context)
        if (isNotSetPrint(context, listener)) {
            return
        }
        Thread(PrintScheduleInfoTotalTask(context, startDate, scheduleInfoSummaries, listener)).start()
    }

    fun printUploadInfo(context: Context, bean: PrintUploadInfoBean, listener: PrintStatusListener) {
        if (!BaseApplication.instance.isAndroidPos)
            return
        cannotPrint(context)
        if (isNotSetPrint(context, listener)) {
            return
        }
        Thread(PrintUploadInfoTask(context, bean, listener)).start()
    }

    /**
     * Unlike its neighbours, this takes no index and has no isAndroidPos gate, so it follows the
     * same steps as singleTicket.
     */
    fun singleTicketWithRental(
        context: Context,
        printTicketInfos: ArrayList<PrintTicketInfo>,
        orderNo: String,
        payType: String,
        listener: PrintStatusListener
    ) {
        cannotPrint(context)
        if (isNotSetPrint(context, listener)) {
            return
        }
        Thread(
            SingleTicketWithRentalTask(context, printTicketInfos, orderNo, payType, listener)
        ).start()
    }

    /**
     * Only warns with a toast when posPrintFinish is false. It returns Unit, so the calling method
     * continues to isNotSetPrint whatever the flag's value.
     */
    private fun cannotPrint(context: Context): Unit {
        if (!BaseApplication.instance.posPrintFinish) {
            context.showToast(context.getString(R.string.cannot_print_now))
            return
        }
    }

    /**
     * Returns true when isPosPrint is false, and the caller then returns before creating any
     * thread. Example: with isPosPrint false, boatTicket shows the toast, the listener gets
     * success(), and no task runs.
     */
    private fun isNotSetPrint(context: Context, listener: PrintStatusListener): Boolean {
        if (!BaseApplication.instance.isPosPrint) {
            context.showToast(context.getString(R.string.cannot_set_print))
            // success() is called on the calling thread before this method returns true. The
            // caller's flow therefore moves on as after a finished print, even though nothing was
            // printed.
            listener.success()
            return true
        }
        return false
    }

    //打印成功后的处理，切换到UI线程中执行
    fun printSuccess(context: Context, printListener: PrintStatusListener) {
        //切换到UI线程中
        Handler(Looper.getMainLooper()).post(PrintSuccessTask(printListener))
    }

    //打印失败后的处理，切换到UI线程中执行
    fun printFailed(context: Context, printListener: PrintStatusListener, msg: String) {
        //切换到UI线程中
        Handler(Looper.getMainLooper()).post(PrintFailedTask(printListener, msg))
    }

    /**
     * Unlike printNoPaper, this hands context to its task, and it passes listener before index, an
     * order the two task constructors do not share.
     */
    fun noPaperAndPrintAgain(context: Context, index: Int, listener: PrintStatusListener) {
        //切换到UI线程中
        Handler(Looper.getMainLooper()).post(NoPaperAndPrintAgainTask(context, listener, index))
    }

    /**
     * A new main-Looper Handler is made on each call. Any thread can call this, and the callback
     * runs later on the UI thread, not inline.
     */
    fun printNoPaper(context: Context, printListener: PrintStatusListener, index: Int) {
        //切换到UI线程中
        Handler(Looper.getMainLooper()).post(PrintNoPaperTask(printListener, index))
    }

    /**
     * Runs only the cannotPrint warning: it skips isNotSetPrint and has no listener, so a test job
     * starts even when isPosPrint is false, and its outcome is not reported back to the caller.
     */
    fun printTest(context: Context) {
        cannotPrint(context)
        Thread(PrintTestTask(context)).start()
    }

    /**
     * Posting makes the toast safe to request from a worker thread, since ToastTask then runs on
     * the main thread.
     */
    fun toast(context: Context, msg: String) {
        //切换到UI线程中
        Handler(Looper.getMainLooper()).post(ToastTask(context, msg))
    }

}
