/*
 * Prints two kinds of sales statistics reports on a zpSDK printer, each in two passes. Both
 * methods first ask the printer for its status. Only status 0 leads to printing; status 1 goes to
 * PrintAction.noPaperAndPrintAgain, and any other status goes to PrintAction.printFailed. On
 * status 0 the same sequence of lines runs twice. The first run goes through
 * ZpPrintUtils.getTextHeight to add up the page height from a start of 10. Then pageSetup fixes a
 * page 580 wide and that high, and the second run goes through ZpPrintUtils.drawText with y
 * restarted at 10. print lays out per-statistic currency totals, and print2 lays out sale types,
 * per-currency totals and optional line records.
 */
package com.melmerio.busticketsale.pos.zpprint.print

import android.content.Context

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res2040.PayTypeStatics
import com.melmerio.busticketsale.bean.res.res2040.SaleRecord
import com.melmerio.busticketsale.bean.res.res2040.SaleTypeStatics
import com.melmerio.busticketsale.mvp.model.bean.Statistic
import com.melmerio.busticketsale.mvp.model.bean.TraceDetailGBEntity
import com.melmerio.busticketsale.mvp.model.bean.TraceDetailRMBEntity
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.zpprint.ZpPrintUtils
import com.melmerio.busticketsale.utils.DateUtils

import zpSDK.zpSDK.zpPrinter

/**
 * Holds no state of its own: each call creates a fresh zpPrinter, so nothing carries over from one
 * report to the next.
 */
object ZpTraceDetailPrint {

    /**
     * statisticList drives the body, with one block per entry in list order. rmbList and gbList
     * are read only through their lookup helpers, only for selected indices, and only when the
     * matching flag is true.
     */
    fun print(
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
        val zpPrinter = zpPrinter()
        val printStatus = zpPrinter.printStatus()
        // Only status 0 measures, draws and prints, and zpPrinter.end is called only on this path.
        if (printStatus == 0) {
            // First pass: measure the page height
            var y = 10
            // Each getTextHeight call takes the running y and returns it moved past the measured
            // text. These texts must match the drawText texts below line for line, or the page
            // will not fit what is drawn.
            y = ZpPrintUtils.getTextHeight(2, 0, "POS 統計資訊     用戶:${BaseApplication.getInstance().userName}", y)
            y = ZpPrintUtils.getTextHeight(2, 0, "打印时间:${DateUtils.MillisToString(System.currentTimeMillis())}", y)
            // When both date strings are equal, one date is shown; otherwise the range is shown as
            // start 至 end. The drawing pass repeats the same test.
            y = if (startDate == endDate) {
                ZpPrintUtils.getTextHeight(2, 0, "报表日期:${endDate}", y)
            } else {
                ZpPrintUtils.getTextHeight(2, 0, "报表日期:${startDate} 至${endDate}", y)
            }
            for (index in statisticList.indices) {
                y = ZpPrintUtils.getTextHeight(2, 0, "--------------------------------", y)
                y = ZpPrintUtils.getTextHeight(2, 0, statisticList[index].getsItem(), y)
                // 適應不同貨幣類型
                y = when {
                    // Branches are tested top to bottom, so useCurr wins and operationType is
                    // consulted only when useCurr is none of 2, 1 or 4. For example, useCurr 3
                    // with operationType 2 gives the RMB plus MOP line, and useCurr 3 with any
                    // other operationType falls to the RMB plus HKD line. If userInfo is null, the
                    // !! throws a NullPointerException before pageSetup is reached.
                    BaseApplication.getInstance().userInfo!!.useCurr == "2" -> ZpPrintUtils.getTextHeight(2, 0, "港币:${statisticList[index].hkdAmount}", y)
                    BaseApplication.getInstance().userInfo!!.useCurr == "1" -> ZpPrintUtils.getTextHeight(2, 0, "人民币:${statisticList[index].rmbAmount}", y)
                    // Like useCurr 2, this branch prints the hkdAmount field, only under a
                    // different label.
                    BaseApplication.getInstance().userInfo!!.useCurr == "4" -> ZpPrintUtils.getTextHeight(2, 0, "澳门币:${statisticList[index].hkdAmount}", y)
                    BaseApplication.getInstance().userInfo!!.operationType == "2" -> ZpPrintUtils.getTextHeight(2, 0, "人民币:${statisticList[index].rmbAmount} 澳门币:${statisticList[index].hkdAmount}", y)
                    else -> ZpPrintUtils.getTextHeight(2, 0, "人民币:${statisticList[index].rmbAmount} 港币:${statisticList[index].hkdAmount}", y)
                }
                y = ZpPrintUtils.getTextHeight(2, 0, "订单:${statisticList[index].getoNum()} 票数:${statisticList[index].gettNum()}", y)
                // The RMB block follows only the first statistic, and the loop index is passed as
                // the lookup key into rmbList.
                if (doPrintRMBDetail && index == 0) {
                    val rmbEntity = TraceDetailRMBEntity.getRMBEntity(rmbList, index)
                    y = ZpPrintUtils.getTextHeight(2, 0, "CNY:", y)
                    y = ZpPrintUtils.getTextHeight(2, 0, "   现金支付:${rmbEntity.cashPay.toInt()}", y)
                    y = ZpPrintUtils.getTextHeight(2, 0, "   工行E支付:${rmbEntity.icbcEPay.toInt()}", y)
                }
                // The HKD block follows the statistics at positions 0, 1 and 4. With fewer than
                // five entries, only 0 and 1 can match.
                if (doPrintGBDetail && (index == 0 || index == 1 || index == 4)) {
                    val gbEntity = TraceDetailGBEntity.getGBEntity(gbList, index)
                    y = ZpPrintUtils.getTextHeight(2, 0, "HKD:", y)
                    y = ZpPrintUtils.getTextHeight(2, 0, "   现金支付:${gbEntity.cashPay.toInt()}", y)
                    y = ZpPrintUtils.getTextHeight(2, 0, "   微信支付:${gbEntity.wxPay.toInt()}", y)
                    y = ZpPrintUtils.getTextHeight(2, 0, "   支付宝:${gbEntity.aliPay.toInt()}", y)
                    y = ZpPrintUtils.getTextHeight(2, 0, "   刷卡支付:${gbEntity.swingCardPay.toInt()}", y)
                    y = ZpPrintUtils.getTextHeight(2, 0, "   八达通:${gbEntity.bdtPay.toInt()}", y)
                }
            }
            // Adds 40 to the measured height, below the last line, before the page is sized.
            y += 40
            // The page is sized from the measured y before anything is drawn, so every drawText
            // call below relies on this height covering it.
            zpPrinter.pageSetup(580, y)
            // Second pass: draw the content
            y = 10
            // Drawing restarts at 10 so positions line up with the measuring pass. The time string
            // is built again here, apart from the one that was measured.
            y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "POS 統計資訊     用戶:${BaseApplication.getInstance().userName}", y)
            y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "打印时间:${DateUtils.MillisToString(System.currentTimeMillis())}", y)
            y = if (startDate == endDate) {
                ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "报表日期:${endDate}", y)
            } else {
                ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "报表日期:${startDate} 至${endDate}", y)
            }
            for (index in statisticList.indices) {
                y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "--------------------------------", y)
                // The item title passes 2 as the first number after the printer, where the other
                // lines pass 1. getTextHeight takes no counterpart of that argument.
                y = ZpPrintUtils.drawText(zpPrinter, 2, 2, 0, statisticList[index].getsItem(), y)
                // 適應不同貨幣類型
                y = when {
                    BaseApplication.getInstance().userInfo!!.useCurr == "2" -> ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "港币:${statisticList[index].hkdAmount}", y)
                    BaseApplication.getInstance().userInfo!!.useCurr == "1" -> ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "人民币:${statisticList[index].rmbAmount}", y)
                    BaseApplication.getInstance().userInfo!!.useCurr == "4" -> ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "澳门币:${statisticList[index].hkdAmount}", y)
                    BaseApplication.getInstance().userInfo!!.operationType == "2" -> ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "人民币:${statisticList[index].rmbAmount} 澳门币:${statisticList[index].hkdAmount}", y)
                    else -> ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "人民币:${statisticList[index].rmbAmount} 港币:${statisticList[index].hkdAmount}", y)
                }
                y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "订单:${statisticList[index].getoNum()} 票数:${statisticList[index].gettNum()}", y)
                // Uses the same index rules as the measuring pass. Changing the condition in one
                // pass but not the other breaks the height match.
                if (doPrintRMBDetail && index == 0) {
                    val rmbEntity = TraceDetailRMBEntity.getRMBEntity(rmbList, index)
                    y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "CNY:", y)
                    y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "   现金支付:${rmbEntity.cashPay.toInt()}", y)
                    y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "   工行E支付:${rmbEntity.icbcEPay.toInt()}", y)
                }
                if (doPrintGBDetail && (index == 0 || index == 1 || index == 4)) {
                    val gbEntity = TraceDetailGBEntity.getGBEntity(gbList, index)
                    y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "HKD:", y)
                    y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "   现金支付:${gbEntity.cashPay.toInt()}", y)
                    y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "   微信支付:${gbEntity.wxPay.toInt()}", y)
                    y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "   支付宝:${gbEntity.aliPay.toInt()}", y)
                    y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "   刷卡支付:${gbEntity.swingCardPay.toInt()}", y)
                    y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "   八达通:${gbEntity.bdtPay.toInt()}", y)
                }
            }
            // The result of zpPrinter.print goes to ZpPrintUtils.print. Success is then reported
            // to the listener, and only after that is end called on the printer.
            ZpPrintUtils.print(zpPrinter.print(0, 0))
            PrintAction.printSuccess(context, listener)
            zpPrinter.end()
        } else if (printStatus == 1) {
            // Status 1 is passed on with 0 as the second argument. Nothing is drawn and end is not
            // called.
            PrintAction.noPaperAndPrintAgain(context, 0, listener)
        } else {
            // Any status other than 0 and 1 reports failure with a fixed message.
            PrintAction.printFailed(context, listener, "打印失败")
        }
    }

    /**
     * Follows the same two-pass flow as print, but builds the body from the three lists with no
     * per-user currency branching. An empty list leaves only its heading or separator line.
     */
    fun print2(
        context: Context,
        startDate: String,
        endDate: String,
        payTypeStaticses: ArrayList<PayTypeStatics>,
        saleTypeStaticses: ArrayList<SaleTypeStatics>,
        isPrintRecord: Boolean,
        saleRecords: ArrayList<SaleRecord>,
        listener: PrintStatusListener
    ) {
        val zpPrinter = zpPrinter()
        val printStatus = zpPrinter.printStatus()
        if (printStatus == 0) {
            // First pass: measure the page height
            var y = 10
            y = ZpPrintUtils.getTextHeight(2, 0, "POS 統計資訊     用戶:${BaseApplication.getInstance().userName}", y)
            y = ZpPrintUtils.getTextHeight(2, 0, "打印时间:${DateUtils.MillisToString(System.currentTimeMillis())}", y)
            y = if (startDate == endDate) {
                ZpPrintUtils.getTextHeight(2, 0, "报表日期:${endDate}", y)
            } else {
                ZpPrintUtils.getTextHeight(2, 0, "报表日期:${startDate} 至${endDate}", y)
            }
            // One separator comes before all sale types here, whereas print draws one before every
            // statistic.
            y = ZpPrintUtils.getTextHeight(2, 0, "--------------------------------", y)
            for (item in saleTypeStaticses) {
                y = ZpPrintUtils.getTextHeight(2, 0, item.getsItem(), y)
                y = ZpPrintUtils.getTextHeight(2, 0, "订单:${item.getoNum()} 票数:${item.gettNum()}", y)
                // Each sale type can carry several currencies, each with its own payment list, so
                // lines nest two levels deep: a currency line, then one indented payTp:amount line
                // per payment.
                if (item.payDetail.size > 0) {
                    for (dItem in item.payDetail) {
                        y = ZpPrintUtils.getTextHeight(2, 0, dItem.currency, y)
                        for (payDetail in dItem.payDetail) {
                            y = ZpPrintUtils.getTextHeight(2, 0, "   ${payDetail.payTp}:${payDetail.amount}", y)
                        }
                    }
                }
            }
            // The summary section follows all sale types. For each entry of payTypeStaticses it
            // gives a currency line and then that currency's payment lines.
            y = ZpPrintUtils.getTextHeight(2, 0, "---------------汇总单------------", y)
            for (sItem in payTypeStaticses) {
                y = ZpPrintUtils.getTextHeight(2, 0, "币种:${sItem.currency}", y)
                for (detail in sItem.payDetail) {
                    y = ZpPrintUtils.getTextHeight(2, 0, "    ${detail.payTp}:${detail.amount}", y)
                }
            }
            // The record heading and records are measured only when isPrintRecord is set, so
            // saleRecords is not read otherwise. Each record adds three lines.
            if (isPrintRecord) {
                y = ZpPrintUtils.getTextHeight(2, 0, "--------------线路明细-----------", y)
                for (record in saleRecords) {
                    y = ZpPrintUtils.getTextHeight(2, 0, record.lineName, y)
                    y = ZpPrintUtils.getTextHeight(2, 0, "    订单数：${record.orderNum}    车票数：${record.ticketNum}", y)
                    y = ZpPrintUtils.getTextHeight(2, 0, "    金额：${record.amount}(${record.currency})", y)
                }
            }
            // Adds the same 40 margin as print before the page is sized.
            y += 40
            zpPrinter.pageSetup(580, y)
            // Second pass: draw the content
            y = 10
            y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "POS 統計資訊     用戶:${BaseApplication.getInstance().userName}", y)
            y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "打印时间:${DateUtils.MillisToString(System.currentTimeMillis())}", y)
            y = if (startDate == endDate) {
                ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "报表日期:${endDate}", y)
            } else {
                ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "报表日期:${startDate} 至${endDate}", y)
            }
            // Every line below repeats a measured line in the same order, so any line added to one
            // pass must be added to the other.
            y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "--------------------------------", y)
            for (item in saleTypeStaticses) {
                // The sale type title passes 2 where the other lines pass 1, matching the
                // statistic title in print.
                y = ZpPrintUtils.drawText(zpPrinter, 2, 2, 0, item.getsItem(), y)
                y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "订单:${item.getoNum()} 票数:${item.gettNum()}", y)
                if (item.payDetail.size > 0) {
                    for (dItem in item.payDetail) {
                        y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, dItem.currency, y)
                        for (payDetail in dItem.payDetail) {
                            y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "   ${payDetail.payTp}:${payDetail.amount}", y)
                        }
                    }
                }
            }
            y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "---------------汇总单------------", y)
            for (sItem in payTypeStaticses) {
                y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "币种:${sItem.currency}", y)
                for (detail in sItem.payDetail) {
                    y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "    ${detail.payTp}:${detail.amount}", y)
                }
            }
            // This guard must stay identical to the one in the measuring pass, or the page height
            // will not cover the records.
            if (isPrintRecord) {
                y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "--------------线路明细-----------", y)
                for (record in saleRecords) {
                    y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, record.lineName, y)
                    y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "    订单数：${record.orderNum}    车票数：${record.ticketNum}", y)
                    y = ZpPrintUtils.drawText(zpPrinter, 1, 2, 0, "    金额：${record.amount}(${record.currency})", y)
                }
            }
            // Same ending as print: the result is handed to ZpPrintUtils.print, the listener is
            // told of success, and then end is called.
            ZpPrintUtils.print(zpPrinter.print(0, 0))
            PrintAction.printSuccess(context, listener)
            zpPrinter.end()
        } else if (printStatus == 1) {
            // Status 1 goes to the same retry call as in print, and nothing is drawn.
            PrintAction.noPaperAndPrintAgain(context, 0, listener)
        } else {
            // Any other status reports failure with the fixed message.
            PrintAction.printFailed(context, listener, "打印失败")
        }
    }
}
