/*
 * Prints two report slips on a TSC printer reached through the Bluetooth socket. One slip covers a
 * single submitted schedule, and the other lists per-line counts for a report date. Each method
 * asks the printer for its status first and lays out a page only when the answer is "0". A "4"
 * goes to PrintAction.noPaperAndPrintAgain, and any other value goes to PrintAction.printFailed.
 * Layout runs in two passes over the same text rows: TscPrintUtils.getTextHeight adds up the page
 * height, pageSetup sizes the page from that total, and TscPrintUtils.drawText then draws the rows
 * from the top, each call returning the y position for the next row.
 */
package com.melmerio.busticketsale.pos.tscprint.print

import android.content.Context
import android.text.TextUtils

import com.selmevia.printSdk.BluetoothSocket
import com.selmevia.printSdk.TscPrinter
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res6025.SubmitScheduleInfo
import com.melmerio.busticketsale.bean.res.res6025.SubmitScheduleInfoSummary
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.tscprint.TscPrintUtils
import com.melmerio.busticketsale.utils.DataUtils

import java.util.ArrayList

object TscScheduleInfoPrint {

    /**
     * Prints one schedule record. The listener gets success, an out-of-paper callback at index 0,
     * or failure, unless the user name is null, which throws before any callback.
     */
    fun print(context: Context, scheduleInfo: SubmitScheduleInfo, listener: PrintStatusListener) {
        // 页面底部留白
        var second = 100
        val width = 80
        var height: Int
        var space = 1
        val tscPrinter = TscPrinter()

        // The status is queried once, before any layout work, so nothing is sent to the printer
        // unless the status is "0".
        val status = BluetoothSocket.getInstance().queryprinter(100)
        if (TextUtils.equals("0", status)) {

            //先计算页面高度
            height = TscPrintUtils.getTextHeight(space, "報班記錄單", 50)
            space = 1
            height = TscPrintUtils.getTextHeight(space, " ", height)

            space = 1
            height = TscPrintUtils.getTextHeight(
                space,
                "線路標簽:${DataUtils.getBusLineName2(scheduleInfo.lineCode)}",
                height
            )
            height = TscPrintUtils.getTextHeight(space, "班次號:${scheduleInfo.scheduleCode}", height)
            height = TscPrintUtils.getTextHeight(space, "實際人數:${scheduleInfo.actualPeopleNum}", height)
            height = TscPrintUtils.getTextHeight(space, "車牌號:${scheduleInfo.plateNum}", height)
            height =
                TscPrintUtils.getTextHeight(space, "承運公司:${DataUtils.getCompanyName(scheduleInfo.transportCompany)}", height)
            height = TscPrintUtils.getTextHeight(space, "司機工號:${scheduleInfo.driver}", height)
            height = TscPrintUtils.getTextHeight(
                space,
                "發車時間:${scheduleInfo.departureDate} ${scheduleInfo.actualDepartTime}",
                height
            )
            // 是否加班車：1、是
            height = TscPrintUtils.getTextHeight(
                space,
                "是否加班車:${if (TextUtils.equals("1", scheduleInfo.addBusFlag)) "是" else "否"}",
                height
            )
            height = TscPrintUtils.getTextHeight(space, "報班人員:${scheduleInfo.operId}", height)
            height = TscPrintUtils.getTextHeight(space, "上送時間:${scheduleInfo.submitDatetime}", height)

            height = TscPrintUtils.getTextHeight(space, " ", height)
            // A null user name throws NullPointerException here, before pageSetup, so nothing is
            // printed and the listener is never called.
            height = TscPrintUtils.getTextHeight(
                space,
                BaseApplication.getInstance().userName ?: throw NullPointerException(),
                height
            )

            // The closing dash row is measured into tempHeight rather than height, since no row
            // follows it.
            val tempHeight = TscPrintUtils.getTextHeight(space, "---------------------------", height)
            // Page length is (bottom space + measured height) / 8 with integer division; for
            // example, a measured 700 gives (100 + 700) / 8 = 100. Any row added to the drawing
            // pass needs a matching getTextHeight call above, because the page size comes only
            // from this sum.
            tscPrinter.pageSetup(width, (second + tempHeight) / 8)

            //再绘制内容
            second = 50
            space = 1
            // The title passes size argument 2 while body rows pass 1, and the returned value is
            // the y for the next row.
            height = TscPrintUtils.drawText(tscPrinter, 2, space, "報班記錄單", second)
            space = 1
            height = TscPrintUtils.drawText(tscPrinter, 1, space, " ", height)

            space = 1
            height = TscPrintUtils.drawText(
                tscPrinter,
                1,
                space,
                "線路標簽:${DataUtils.getBusLineName2(scheduleInfo.lineCode)}",
                height
            )
            height = TscPrintUtils.drawText(tscPrinter, 1, space, "班次號:${scheduleInfo.scheduleCode}", height)
            height =
                TscPrintUtils.drawText(tscPrinter, 1, space, "實際人數:${scheduleInfo.actualPeopleNum}", height)
            height = TscPrintUtils.drawText(tscPrinter, 1, space, "車牌號:${scheduleInfo.plateNum}", height)
            height = TscPrintUtils.drawText(
                tscPrinter,
                1,
                space,
                "承運公司:${DataUtils.getCompanyName(scheduleInfo.transportCompany)}",
                height
            )
            height = TscPrintUtils.drawText(tscPrinter, 1, space, "司機工號:${scheduleInfo.driver}", height)
            height = TscPrintUtils.drawText(
                tscPrinter,
                1,
                space,
                "發車時間:${scheduleInfo.departureDate} ${scheduleInfo.actualDepartTime}",
                height
            )
            // 是否加班车：1、是
            height = TscPrintUtils.drawText(
                tscPrinter,
                1,
                space,
                "是否加班車:${if (TextUtils.equals("1", scheduleInfo.addBusFlag)) "是" else "否"}",
                height
            )
            height = TscPrintUtils.drawText(tscPrinter, 1, space, "報班人員:${scheduleInfo.operId}", height)
            height = TscPrintUtils.drawText(tscPrinter, 1, space, "上送時間:${scheduleInfo.submitDatetime}", height)

            height = TscPrintUtils.drawText(tscPrinter, 1, space, " ", height)
            height = TscPrintUtils.drawText(
                tscPrinter,
                1,
                space,
                BaseApplication.getInstance().userName ?: throw NullPointerException(),
                height
            )

            // The return value is dropped because the dash row is the last thing drawn.
            TscPrintUtils.drawText(tscPrinter, 2, space, "---------------------------", height)


            // Output is sent only after every row is drawn, and success is reported right after
            // it.
            tscPrinter.print(false)
            PrintAction.printSuccess(context, listener)
        } else if (TextUtils.equals("4", status)) {
            // The slip is a single page, so index 0 is the only position to report.
            PrintAction.noPaperAndPrintAgain(context, 0, listener)
        } else {
            // Unlike printTotal, this failure message does not include
            // TscPrinter.getStatusStr(status).
            PrintAction.printFailed(context, listener, "打印失败")
        }
    }

    /**
     * Prints a summary slip for startDate with one row per entry in scheduleInfoSummaries, in list
     * order, using the same measure-then-draw sequence as print.
     */
    fun printTotal(
        context: Context,
        startDate: String,
        scheduleInfoSummaries: ArrayList<SubmitScheduleInfoSummary>,
        listener: PrintStatusListener
    ) {
        // 页面底部留白
        var second = 100
        val width = 80
        var height: Int
        var space = 1
        val tscPrinter = TscPrinter()

        val status = BluetoothSocket.getInstance().queryprinter(100)
        if (TextUtils.equals("0", status)) {

            //先计算页面高度
            height = TscPrintUtils.getTextHeight(space, "報班汇总單", 50)
            space = 1
            height = TscPrintUtils.getTextHeight(space, "报表日期:$startDate", height)

            height = TscPrintUtils.getTextHeight(space, " ", height)
            // An empty list adds no rows, leaving only the title, date, blank rows, user name and
            // dash line.
            for (info in scheduleInfoSummaries) {
                height = TscPrintUtils.getTextHeight(
                    space,
                    "${info.lineCodeNum}:  車次數量:${info.scheduleCodeNum}  總人數:${info.actualPeopleNum}",
                    height
                )
            }
            height = TscPrintUtils.getTextHeight(space, " ", height)
            // As in print, a null user name throws before the page is set up, so the listener
            // hears nothing.
            height = TscPrintUtils.getTextHeight(
                space,
                BaseApplication.getInstance().userName ?: throw NullPointerException(),
                height
            )

            val tempHeight = TscPrintUtils.getTextHeight(space, "---------------------------", height)
            // Same formula as print; for example, a measured 560 gives (100 + 560) / 8 = 82, with
            // the fraction dropped.
            tscPrinter.pageSetup(width, (second + tempHeight) / 8)

            //再绘制内容
            second = 50
            space = 1
            height = TscPrintUtils.drawText(tscPrinter, 2, space, "報班汇总單", second)
            space = 1
            height = TscPrintUtils.drawText(tscPrinter, 1, space, "报表日期:$startDate", height)

            height = TscPrintUtils.drawText(tscPrinter, 1, space, " ", height)
            // This loop must walk the same list in the same order as the measuring loop so the
            // drawn rows fit the height already reserved.
            for (info in scheduleInfoSummaries) {
                height = TscPrintUtils.drawText(
                    tscPrinter,
                    1,
                    space,
                    "${info.lineCodeNum}:  車次數量:${info.scheduleCodeNum}  總人數:${info.actualPeopleNum}",
                    height
                )
            }
            height = TscPrintUtils.drawText(tscPrinter, 1, space, " ", height)
            height = TscPrintUtils.drawText(
                tscPrinter,
                1,
                space,
                BaseApplication.getInstance().userName ?: throw NullPointerException(),
                height
            )

            TscPrintUtils.drawText(tscPrinter, 2, space, "---------------------------", height)


            tscPrinter.print(false)
            PrintAction.printSuccess(context, listener)
        } else if (TextUtils.equals("4", status)) {
            PrintAction.noPaperAndPrintAgain(context, 0, listener)
        } else {
            // The failure text appends TscPrinter.getStatusStr(status) for any status other than
            // "0" or "4".
            PrintAction.printFailed(context, listener, "打印失败:${TscPrinter.getStatusStr(status)}")
        }
    }
}
