/*
 * Prints two receipt layouts on the zpPrinter: a record for one submitted schedule, and a summary
 * page with one row per line. Both methods read printer status first and only print on status 0.
 * They then make two passes over the same lines: a measuring pass that chains
 * ZpPrintUtils.getTextHeight to find the page height, and a drawing pass that chains
 * ZpPrintUtils.drawText at matching offsets. The page is set up from the measured height before
 * any text is drawn. The page is printed, success is reported and end() is called only after every
 * line is drawn; other statuses go to PrintAction instead.
 */
package com.melmerio.busticketsale.pos.zpprint.print

import android.content.Context
import android.text.TextUtils

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.res.res6025.SubmitScheduleInfo
import com.melmerio.busticketsale.bean.res.res6025.SubmitScheduleInfoSummary
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.zpprint.ZpPrintUtils
import com.melmerio.busticketsale.utils.DataUtils

import java.util.ArrayList

import zpSDK.zpSDK.zpPrinter

object ZpScheduleInfoPrint {
    fun print(context: Context, scheduleInfo: SubmitScheduleInfo, listener: PrintStatusListener) {
        // A new printer object is created for each call, so each call runs its own status check,
        // page setup and end().
        val mPrintService = zpPrinter()
        val print_status = mPrintService.printStatus()
        // Status 1 goes to the no-paper retry, and every other non-zero status is reported as a
        // failure.
        if(print_status == 0){
            //分段打印，先测量高度，再打印
            //1、测量高度
            var textHeight = 10
            // Each measuring call takes the running y and returns the y used for the next line.
            // The lines here must match the drawn lines below in text and order, or the page will
            // be sized wrongly for what is drawn.
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "報班記錄單", textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, " ", textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "線路標簽:" + DataUtils.getBusLineName2(scheduleInfo.lineCode), textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "班次號:" + scheduleInfo.scheduleCode, textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "實際人數:${scheduleInfo.actualPeopleNum}", textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "車牌號:" + scheduleInfo.plateNum, textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "承運公司:" + DataUtils.getCompanyName(scheduleInfo.transportCompany), textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "司機工號:" + scheduleInfo.driver, textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "發車時間:" + scheduleInfo.departureDate + " " + scheduleInfo.actualDepartTime, textHeight)
            // TextUtils.equals treats null safely, so a null addBusFlag or any value other than
            // exactly "1" prints 否, and only "1" prints 是.
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "是否加班車:${if (TextUtils.equals("1", scheduleInfo.addBusFlag)) "是" else "否"}", textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "報班人員:" + scheduleInfo.operId, textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "上送時間:" + scheduleInfo.submitDatetime, textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, " ", textHeight)
            // userName is forced with !!, so a null user name throws NullPointerException here,
            // before the page is set up or anything is printed.
            textHeight = ZpPrintUtils.getTextHeight(2, 0, BaseApplication.getInstance().userName!!, textHeight)

            // The dashed rule is measured as well, so its height counts. The page height is the y
            // below the rule plus 40.
            val pageHeight = ZpPrintUtils.getTextHeight(2, 0, "---------------------------", textHeight) + 40
            // pageSetup must run before drawText, because the drawing calls place text on the page
            // sized here.
            mPrintService.pageSetup(580, pageHeight)
            //2、打印
            textHeight = ZpPrintUtils.drawText(mPrintService, 3, 2, 0, "報班記錄單", 10)
            textHeight = ZpPrintUtils.drawText(mPrintService, 1, 2, 0, " ", textHeight)
            textHeight = ZpPrintUtils.drawText(mPrintService, 1, 2, 0, "線路標簽:" + DataUtils.getBusLineName2(scheduleInfo.lineCode), textHeight)
            textHeight = ZpPrintUtils.drawText(mPrintService, 1, 2, 0, "班次號:" + scheduleInfo.scheduleCode, textHeight)
            textHeight = ZpPrintUtils.drawText(mPrintService, 1, 2, 0, "實際人數:${scheduleInfo.actualPeopleNum}", textHeight)
            textHeight = ZpPrintUtils.drawText(mPrintService, 1, 2, 0, "車牌號:" + scheduleInfo.plateNum, textHeight)
            textHeight = ZpPrintUtils.drawText(mPrintService, 1, 2, 0, "承運公司:" + DataUtils.getCompanyName(scheduleInfo.transportCompany), textHeight)
            textHeight = ZpPrintUtils.drawText(mPrintService, 1, 2, 0, "司機工號:" + scheduleInfo.driver, textHeight)
            textHeight = ZpPrintUtils.drawText(mPrintService, 1, 2, 0, "發車時間:" + scheduleInfo.departureDate + " " + scheduleInfo.actualDepartTime, textHeight)
            textHeight = ZpPrintUtils.drawText(mPrintService, 1, 2, 0, "是否加班車:${if (TextUtils.equals("1", scheduleInfo.addBusFlag)) "是" else "否"}", textHeight)
            textHeight = ZpPrintUtils.drawText(mPrintService, 1, 2, 0, "報班人員:" + scheduleInfo.operId, textHeight)
            textHeight = ZpPrintUtils.drawText(mPrintService, 1, 2, 0, "上送時間:" + scheduleInfo.submitDatetime, textHeight)
            textHeight = ZpPrintUtils.drawText(mPrintService, 1, 2, 0, " ", textHeight)
            textHeight = ZpPrintUtils.drawText(mPrintService, 1, 2, 0, BaseApplication.getInstance().userName!!, textHeight)

            // The rule's returned y is discarded because nothing is drawn after it.
            ZpPrintUtils.drawText(mPrintService, 2, 2, 0, "---------------------------", textHeight)

            // print(0, 0) sends the drawn page and its result goes to ZpPrintUtils.print; success
            // is reported to the listener before end() is called.
            ZpPrintUtils.print(mPrintService!!.print(0, 0))
            PrintAction.printSuccess(context, listener)
            mPrintService.end()
        }else if(print_status == 1){//缺纸
            // 0 is the index passed for the retry, since this receipt is a single page with no
            // later position to resume from.
            PrintAction.noPaperAndPrintAgain(context, 0, listener)
        }else{//打印失败
            PrintAction.printFailed(context, listener, "打印失败")
        }
    }
    /**
     * Prints a summary headed with startDate, with one row per SubmitScheduleInfoSummary in list
     * order, using the same measure-then-draw flow as print. An empty list still prints the
     * header, the blank lines, the user name and the rule.
     */
    fun printTotal(
        context: Context,
        startDate: String,
        scheduleInfoSummaries: ArrayList<SubmitScheduleInfoSummary>,
        listener: PrintStatusListener
    ) {
        val mPrintService = zpPrinter()
        val print_status = mPrintService.printStatus()
        if(print_status == 0){
            //分段打印，先测量高度，再打印
            //1、测量高度
            var textHeight = 10
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "報班汇总單", textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, "报表日期:$startDate", textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, " ", textHeight)

            for (scheduleInfoSummary in scheduleInfoSummaries) {
                // Each row string must be built the same way as in the drawing loop below. For
                // example, lineCodeNum L1 with 3 trips and 120 people becomes "L1:  車次數量:3
                // 總人數:120".
                textHeight = ZpPrintUtils.getTextHeight(
                    2,
                    0,
                    scheduleInfoSummary.lineCodeNum + ":" + "  車次數量:" + scheduleInfoSummary.scheduleCodeNum + "  總人數:" + scheduleInfoSummary.actualPeopleNum,
                    textHeight
                )
            }

            textHeight = ZpPrintUtils.getTextHeight(2, 0, " ", textHeight)
            textHeight = ZpPrintUtils.getTextHeight(2, 0, BaseApplication.getInstance().userName!!, textHeight)

            val pageHeight =
                ZpPrintUtils.getTextHeight(2, 0, "---------------------------", textHeight) + 40
            // The page height comes only from the measuring pass, so it grows by one measured row
            // for each summary in the list.
            mPrintService.pageSetup(580, pageHeight)
            //2、打印
            textHeight = ZpPrintUtils.drawText(mPrintService, 3, 2, 0, "報班汇总單", 10)
            textHeight = ZpPrintUtils.drawText(mPrintService, 1, 2, 0, "报表日期:$startDate", textHeight)
            textHeight = ZpPrintUtils.drawText(mPrintService, 1, 2, 0, " ", textHeight)

            for (scheduleInfoSummary in scheduleInfoSummaries) {
                textHeight = ZpPrintUtils.drawText(
                    mPrintService,
                    1,
                    2,
                    0,
                    scheduleInfoSummary.lineCodeNum + ":" + "  車次數量:" + scheduleInfoSummary.scheduleCodeNum + "  總人數:" + scheduleInfoSummary.actualPeopleNum,
                    textHeight
                )
            }

            textHeight = ZpPrintUtils.drawText(mPrintService, 1, 2, 0, " ", textHeight)
            textHeight = ZpPrintUtils.drawText(mPrintService, 1, 2, 0, BaseApplication.getInstance().userName!!, textHeight)

            ZpPrintUtils.drawText(mPrintService, 2, 2, 0, "---------------------------", textHeight)

            ZpPrintUtils.print(mPrintService!!.print(0, 0))
            PrintAction.printSuccess(context, listener)
            mPrintService.end()
        }else if(print_status == 1){//缺纸
            // Retry index 0, as in print, because the summary is one page.
            PrintAction.noPaperAndPrintAgain(context, 0, listener)
        }else{//打印失败
            PrintAction.printFailed(context, listener, "打印失败")
        }
    }
}
