/*
 * Prints a sales statistics summary on a TSC printer, with two layouts: print takes a list of
 * Statistic rows plus optional per-currency payment breakdowns, and print2 takes sale-type,
 * pay-type and per-line records. Both first query the printer status and go on only when it reads
 * "0". They then lay out the same text twice: a measuring pass adds up y through
 * TscPrintUtils.getTextHeight, pageSetup sizes the page from that total, and a drawing pass writes
 * the same lines through TscPrintUtils.drawText. The outcome is reported to the caller's
 * PrintStatusListener through PrintAction.
 */
package com.melmerio.busticketsale.pos.tscprint.print

import android.content.Context
import android.text.TextUtils

import com.selmevia.printSdk.BluetoothSocket
import com.selmevia.printSdk.TscPrinter
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res2040.PayTypeStatics
import com.melmerio.busticketsale.bean.res.res2040.SaleRecord
import com.melmerio.busticketsale.bean.res.res2040.SaleTypeStatics
import com.melmerio.busticketsale.mvp.model.bean.Statistic
import com.melmerio.busticketsale.mvp.model.bean.TraceDetailGBEntity
import com.melmerio.busticketsale.mvp.model.bean.TraceDetailRMBEntity
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.tscprint.TscPrintUtils
import com.melmerio.busticketsale.utils.DateUtils

/**
 * Stateless singleton; each call builds its own TscPrinter, so calls share no print buffer.
 */
object TscTraceDetailPrint {

    /**
     * The user name, currency mode and operation type come from BaseApplication.instance at call
     * time, not from parameters, so the same lists can print differently for different logged-in
     * users.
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
        val tscPrinter = TscPrinter()
        // The returned status string picks one of three outcomes below: "0" prints, "4" goes to
        // the reprint prompt, and any other value reports failure.
        val state = BluetoothSocket.getInstance().queryprinter(100)
        if (TextUtils.equals("0", state)) {
            // First pass only measures the content height to size the page, second pass draws it
            var y = 50
            // y starts at 50 and each getTextHeight call returns the y below the line it measures.
            // Only the final total is used, so this pass must list the same lines in the same
            // order as the drawing pass.
            y = TscPrintUtils.getTextHeight(1, "POS 統計資訊     用戶:" + BaseApplication.instance.userName, y)
            y = TscPrintUtils.getTextHeight(1, "打印时间:" + DateUtils.MillisToString(System.currentTimeMillis()), y)
            // A single-day report prints only endDate; a range prints both dates joined by the
            // range marker.
            y = if (startDate == endDate) {
                TscPrintUtils.getTextHeight(1, "报表日期:$endDate", y)
            } else {
                TscPrintUtils.getTextHeight(1, "报表日期:$startDate 至$endDate", y)
            }
            val size = statisticList.size
            for (i in 0 until size) {
                y = TscPrintUtils.getTextHeight(1, "--------------------------------", y)
                y = TscPrintUtils.getTextHeight(1, statisticList[i].getsItem(), y)
                // userInfo!! throws NullPointerException when no user info is loaded, and that
                // happens after the status check has already passed. useCurr "2" and "4" both
                // print getHKDAmount under different labels, "1" prints getRMBAmount, and any
                // other value prints both amounts.
                if ("2" == BaseApplication.instance.userInfo!!.useCurr) {
                    y = TscPrintUtils.getTextHeight(1, "港币:" + statisticList[i].getHKDAmount(), y)
                } else if ("1" == BaseApplication.instance.userInfo!!.useCurr) {
                    y = TscPrintUtils.getTextHeight(1, "人民币:" + statisticList[i].getRMBAmount(), y)
                } else if ("4" == BaseApplication.instance.userInfo!!.useCurr) {
                    y = TscPrintUtils.getTextHeight(1, "澳门币:" + statisticList[i].getHKDAmount(), y)
                } else {
                    // In the both-amounts case, operationType "2" changes only the label beside
                    // the HKD amount; the RMB amount is printed the same way either way.
                    y = if ("2" == BaseApplication.instance.userInfo!!.operationType) {
                        TscPrintUtils.getTextHeight(
                            1,
                            "人民币:" + statisticList[i].getRMBAmount() + " 澳门币:" + statisticList[i].getHKDAmount(),
                            y
                        )
                    } else {
                        TscPrintUtils.getTextHeight(
                            1,
                            "人民币:" + statisticList[i].getRMBAmount() + " 港币:" + statisticList[i].getHKDAmount(),
                            y
                        )
                    }
                }
                y = TscPrintUtils.getTextHeight(1, "订单:" + statisticList[i].getoNum() + " 票数:" + statisticList[i].gettNum(), y)
                // The RMB breakdown is added under the first Statistic row only, and only when the
                // caller asks for it. getRMBEntity gets the row index, which here is always 0.
                if (doPrintRMBDetail && i == 0) {
                    val rmbEn = TraceDetailRMBEntity.getRMBEntity(rmbList, i)
                    y = TscPrintUtils.getTextHeight(1, "CNY:", y)
                    y = TscPrintUtils.getTextHeight(1, "   现金支付:" + rmbEn.cashPay.toInt(), y)
                    y = TscPrintUtils.getTextHeight(1, "   工行E支付:" + rmbEn.icbcEPay.toInt(), y)
                }
                // The HKD breakdown appears only under rows 0, 1 and 4. With fewer than five rows,
                // index 4 is never reached, and the rows in between get no breakdown.
                if (doPrintGBDetail && (i == 0 || i == 1 || i == 4)) {
                    val gBEntity = TraceDetailGBEntity.getGBEntity(gbList, i)
                    y = TscPrintUtils.getTextHeight(1, "HKD:", y)
                    y = TscPrintUtils.getTextHeight(1, "   现金支付:" + gBEntity.cashPay.toInt(), y)
                    y = TscPrintUtils.getTextHeight(1, "   微信支付:" + gBEntity.wxPay.toInt(), y)
                    y = TscPrintUtils.getTextHeight(1, "   支付宝:" + gBEntity.aliPay.toInt(), y)
                    y = TscPrintUtils.getTextHeight(1, "   刷卡支付:" + gBEntity.swingCardPay.toInt(), y)
                    y = TscPrintUtils.getTextHeight(1, "   八达通:" + gBEntity.bdtPay.toInt(), y)
                }
            }
            // Page width is fixed at 80, and the height is the measured y plus a 100 margin,
            // divided by 8 with integer division. For example, y = 705 gives (705 + 100) / 8 =
            // 100.
            tscPrinter.pageSetup(80, (y + 100) / 8)
            // Reset to the same start value as the measuring pass so the drawn content fits the
            // page height set above.
            y = 50
            y = TscPrintUtils.drawText(tscPrinter, 1, 1, "POS 統計資訊     用戶:" + BaseApplication.instance.userName, y)
            y = TscPrintUtils.drawText(tscPrinter, 1, 1, "打印时间:" + DateUtils.MillisToString(System.currentTimeMillis()), y)
            y = if (startDate == endDate) {
                TscPrintUtils.drawText(tscPrinter, 1, 1, "报表日期:$endDate", y)
            } else {
                TscPrintUtils.drawText(tscPrinter, 1, 1, "报表日期:$startDate 至$endDate", y)
            }
            val size2 = statisticList.size
            for (i in 0 until size2) {
                y = TscPrintUtils.drawText(tscPrinter, 1, 1, "--------------------------------", y)
                // The row title is drawn with 2 as the second drawText argument, while the other
                // lines use 1.
                y = TscPrintUtils.drawText(tscPrinter, 2, 1, statisticList[i].getsItem(), y)
                if ("2" == BaseApplication.instance.userInfo!!.useCurr) {
                    y = TscPrintUtils.drawText(tscPrinter, 1, 1, "港币:" + statisticList[i].getHKDAmount(), y)
                } else if ("1" == BaseApplication.instance.userInfo!!.useCurr) {
                    y = TscPrintUtils.drawText(tscPrinter, 1, 1, "人民币:" + statisticList[i].getRMBAmount(), y)
                } else if ("4" == BaseApplication.instance.userInfo!!.useCurr) {
                    y = TscPrintUtils.drawText(tscPrinter, 1, 1, "澳门币:" + statisticList[i].getHKDAmount(), y)
                } else {
                    y = if ("2" == BaseApplication.instance.userInfo!!.operationType) {
                        TscPrintUtils.drawText(
                            tscPrinter,
                            1,
                            1,
                            "人民币:" + statisticList[i].getRMBAmount() + " 澳门币:" + statisticList[i].getHKDAmount(),
                            y
                        )
                    } else {
                        TscPrintUtils.drawText(
                            tscPrinter,
                            1,
                            1,
                            "人民币:" + statisticList[i].getRMBAmount() + " 港币:" + statisticList[i].getHKDAmount(),
                            y
                        )
                    }
                }
                y = TscPrintUtils.drawText(tscPrinter, 1, 1, "订单:" + statisticList[i].getoNum() + " 票数:" + statisticList[i].gettNum(), y)
                if (doPrintRMBDetail && i == 0) {
                    val rmbEn2 = TraceDetailRMBEntity.getRMBEntity(rmbList, i)
                    y = TscPrintUtils.drawText(tscPrinter, 1, 1, "CNY:", y)
                    y = TscPrintUtils.drawText(tscPrinter, 1, 1, "   现金支付:" + rmbEn2.cashPay.toInt(), y)
                    y = TscPrintUtils.drawText(tscPrinter, 1, 1, "   工行E支付:" + rmbEn2.icbcEPay.toInt(), y)
                }
                if (doPrintGBDetail && (i == 0 || i == 1 || i == 4)) {
                    val gbEn2 = TraceDetailGBEntity.getGBEntity(gbList, i)
                    y = TscPrintUtils.drawText(tscPrinter, 1, 1, "HKD:", y)
                    y = TscPrintUtils.drawText(tscPrinter, 1, 1, "   现金支付:" + gbEn2.cashPay.toInt(), y)
                    y = TscPrintUtils.drawText(tscPrinter, 1, 1, "   微信支付:" + gbEn2.wxPay.toInt(), y)
                    y = TscPrintUtils.drawText(tscPrinter, 1, 1, "   支付宝:" + gbEn2.aliPay.toInt(), y)
                    y = TscPrintUtils.drawText(tscPrinter, 1, 1, "   刷卡支付:" + gbEn2.swingCardPay.toInt(), y)
                    y = TscPrintUtils.drawText(tscPrinter, 1, 1, "   八达通:" + gbEn2.bdtPay.toInt(), y)
                }
            }
            // Sends the buffered page. Success is reported right after this call returns, with no
            // second status query.
            tscPrinter.print(false)
            PrintAction.printSuccess(context, listener)
        } else if (TextUtils.equals("4", state)) {
            // The 0 passed here is forwarded unchanged to PrintAction. No page has been set up or
            // drawn on this path.
            PrintAction.noPaperAndPrintAgain(context, 0, listener)
        } else {
            // Unlike print2, the failure message here does not include the status string.
            PrintAction.printFailed(context, listener, "打印失败")
        }
    }

    /**
     * 打印第二版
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
        // print2 follows the same status check and two-pass layout as print. It differs in the
        // sections: a sale-type block with nested per-currency pay details, then a pay-type
        // summary, then optional per-line sale records. All three come straight from the caller's
        // lists, so an empty list just leaves that section with its separator only.
        val tscPrinter = TscPrinter()
        val state = BluetoothSocket.getInstance().queryprinter(100)
        if (TextUtils.equals("0", state)) {
            // First pass only measures the content height to size the page, second pass draws it
            var y = 50
            y = TscPrintUtils.getTextHeight(1, "POS 統計資訊     用戶:" + BaseApplication.instance.userName, y)
            y = TscPrintUtils.getTextHeight(1, "打印时间:" + DateUtils.MillisToString(System.currentTimeMillis()), y)
            y = if (startDate == endDate) {
                TscPrintUtils.getTextHeight(1, "报表日期:$endDate", y)
            } else {
                TscPrintUtils.getTextHeight(1, "报表日期:$startDate 至$endDate", y)
            }
            // In this layout one separator comes before all sale-type rows, unlike print, which
            // adds one before every row.
            y = TscPrintUtils.getTextHeight(1, "--------------------------------", y)
            for (saleStatics in saleTypeStaticses) {
                y = TscPrintUtils.getTextHeight(1, saleStatics.getsItem(), y)
                y = TscPrintUtils.getTextHeight(1, "订单:" + saleStatics.getoNum() + " 票数:" + saleStatics.gettNum(), y)
                // Each PayTypeStatics-like entry in payDetail has a currency heading followed by
                // its own nested payDetail list, one indented "type:amount" line per item. The
                // outer size check only skips the loop when the list is empty.
                if (saleStatics.payDetail.size > 0) {
                    for (payDetail in saleStatics.payDetail) {
                        y = TscPrintUtils.getTextHeight(1, payDetail.currency, y)
                        for (detail in payDetail.payDetail) {
                            // detail!! throws NullPointerException if any nested item is null.
                            // Such an item would stop the measuring pass before anything is
                            // printed.
                            y = TscPrintUtils.getTextHeight(1, "   " + detail!!.payTp + ":" + detail.amount, y)
                        }
                    }
                }
            }
            y = TscPrintUtils.getTextHeight(1, "---------------汇总单------------", y)
            // Summary section: one currency heading per pay-type entry, each followed by its
            // payment-type amounts as given, with no totals computed here.
            for (payStatics in payTypeStaticses) {
                y = TscPrintUtils.getTextHeight(1, "币种:" + payStatics.currency, y)
                for (detail in payStatics.payDetail) {
                    y = TscPrintUtils.getTextHeight(1, "    " + detail.payTp + ":" + detail.amount, y)
                }
            }
            // Per-line records add three lines each, so the page height grows by three lines per
            // record only when isPrintRecord is true. The drawing pass checks the same flag to
            // stay in step.
            if (isPrintRecord) {
                y = TscPrintUtils.getTextHeight(1, "--------------线路明细-----------", y)
                for (item in saleRecords) {
                    y = TscPrintUtils.getTextHeight(1, item.lineName, y)
                    y = TscPrintUtils.getTextHeight(1, "    订单数：" + item.orderNum + "    车票数：" + item.ticketNum, y)
                    y = TscPrintUtils.getTextHeight(1, "    金额：" + item.amount + "(" + item.currency + ")", y)
                }
            }
            // Same sizing rule as print: width 80 and height (y + 100) / 8 from the measured
            // total.
            tscPrinter.pageSetup(80, (y + 100) / 8)
            // Restart at 50 so the drawing pass follows the same vertical path that was measured.
            y = 50
            y = TscPrintUtils.drawText(tscPrinter, 1, 1, "POS 統計資訊     用戶:" + BaseApplication.instance.userName, y)
            y = TscPrintUtils.drawText(tscPrinter, 1, 1, "打印时间:" + DateUtils.MillisToString(System.currentTimeMillis()), y)
            y = if (startDate == endDate) {
                TscPrintUtils.drawText(tscPrinter, 1, 1, "报表日期:$endDate", y)
            } else {
                TscPrintUtils.drawText(tscPrinter, 1, 1, "报表日期:$startDate 至$endDate", y)
            }
            y = TscPrintUtils.drawText(tscPrinter, 1, 1, "---------------------------", y)
            for (saleStatics in saleTypeStaticses) {
                // Sale-type titles use 2 as the second drawText argument, and every other line in
                // this layout uses 1.
                y = TscPrintUtils.drawText(tscPrinter, 2, 1, saleStatics.getsItem(), y)
                y = TscPrintUtils.drawText(tscPrinter, 1, 1, "订单:" + saleStatics.getoNum() + " 票数:" + saleStatics.gettNum(), y)
                if (saleStatics.payDetail.size > 0) {
                    for (payDetail in saleStatics.payDetail) {
                        y = TscPrintUtils.drawText(tscPrinter, 1, 1, payDetail.currency, y)
                        for (detail in payDetail.payDetail) {
                            y = TscPrintUtils.drawText(tscPrinter, 1, 1, "   " + detail!!.payTp + ":" + detail.amount, y)
                        }
                    }
                }
            }
            y = TscPrintUtils.drawText(tscPrinter, 1, 1, "--------------汇总单-----------", y)
            for (payStatics in payTypeStaticses) {
                y = TscPrintUtils.drawText(tscPrinter, 1, 1, "币种:" + payStatics.currency, y)
                for (detail in payStatics.payDetail) {
                    y = TscPrintUtils.drawText(tscPrinter, 1, 1, "    " + detail.payTp + ":" + detail.amount, y)
                }
            }
            if (isPrintRecord) {
                y = TscPrintUtils.drawText(tscPrinter, 1, 1, "--------------线路明细-----------", y)
                for (item in saleRecords) {
                    y = TscPrintUtils.drawText(tscPrinter, 1, 1, item.lineName, y)
                    y = TscPrintUtils.drawText(tscPrinter, 1, 1, "    订单数：" + item.orderNum + "    车票数：" + item.ticketNum, y)
                    y = TscPrintUtils.drawText(tscPrinter, 1, 1, "    金额：" + item.amount + "(" + item.currency + ")", y)
                }
            }
            tscPrinter.print(false)
            // Success is reported once the print call returns; the listener gets no printer status
            // afterwards.
            PrintAction.printSuccess(context, listener)
        } else if (TextUtils.equals("4", state)) {
            PrintAction.noPaperAndPrintAgain(context, 0, listener)
        } else {
            // The failure text appends TscPrinter.getStatusStr(state), so any status other than
            // "0" or "4" reaches the listener with its library description.
            PrintAction.printFailed(context, listener, "打印失败:" + TscPrinter.getStatusStr(state))
        }
    }
}
