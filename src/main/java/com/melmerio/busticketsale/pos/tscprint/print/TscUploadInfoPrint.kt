/*
 * Prints two copies of a charter departure voucher from a PrintUploadInfoBean on a TSC printer
 * over Bluetooth. For each copy it queries the printer status, measures every line with
 * TscPrintUtils to size the page, then draws the same lines in the same order. Each drawText and
 * drawQrCode2 call returns the next y position. The measuring and drawing sequences, including the
 * conditional drop-off stop block, must stay in step, or the page length will not match the drawn
 * content. Results go to the listener through PrintAction.
 */
package com.melmerio.busticketsale.pos.tscprint.print

import android.content.Context
import android.text.TextUtils
import com.selmevia.printSdk.BluetoothSocket
import com.selmevia.printSdk.TscPrinter
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.PrintUploadInfoBean
import com.melmerio.busticketsale.pos.tscprint.TscPrintUtils
import com.melmerio.busticketsale.utils.DateUtils

/**
 * 打印出发凭证
 */
object TscUploadInfoPrint {

    /**
     * printSuccess is called after each copy, so a full run reports success twice. A status other
     * than "0" on either copy ends the method, and by then the first copy may already have
     * printed.
     */
    fun print(context: Context, bean: PrintUploadInfoBean, listener: PrintStatusListener) {
        val printer = TscPrinter()
        //打印两张
        for (i in 0 until 2) {
            // The status is queried again before every copy, and only "0" leads to printing that
            // copy.
            val status = BluetoothSocket.getInstance().queryprinter(100)
            if (TextUtils.equals("0", status)) {
                // Starts at the same 50 as yOb, so the measured height includes the top offset.
                var textHeight = 50
                textHeight = TscPrintUtils.getTextHeight(2, bean.headStr, textHeight)
                textHeight = TscPrintUtils.getTextHeight(1, "牌照號碼:${bean.licenceStr}", textHeight)

                textHeight = TscPrintUtils.getTextHeight(1, " ", textHeight)
                //包車单号
                textHeight = TscPrintUtils.getTextHeight(1, "包車单号:${bean.batchNo}", textHeight)
                //包車行程：起點站-終點站
                textHeight = TscPrintUtils.getTextHeight(1, "包車行程:[包车]${bean.startCity}-${bean.arriveCity}", textHeight)
                //司机姓名
                textHeight = TscPrintUtils.getTextHeight(1, "司机姓名:${bean.driverStr}", textHeight)
                //车辆公司，车牌号码，班车人数，班次验票总人数
                textHeight = TscPrintUtils.getTextHeight(1, "车輛公司:${bean.carCompany}", textHeight)
                textHeight = TscPrintUtils.getTextHeight(1, "车牌号码:${bean.carNum}", textHeight)
                textHeight = TscPrintUtils.getTextHeight(1, "班车人数:${bean.realNum}", textHeight)
                textHeight = TscPrintUtils.getTextHeight(1, "班次验票总人数:${bean.reportCount}", textHeight)
                //包車时间 -- 发车时间
                textHeight = TscPrintUtils.getTextHeight(1, "包車时间:${bean.realStartTime}", textHeight)
                textHeight = TscPrintUtils.getTextHeight(1, " ", textHeight)

                textHeight = TscPrintUtils.getTextHeight(1, "打印时间:${DateUtils.getCurDate("yyyy-MM-dd HH:mm:ss")}", textHeight)
                textHeight = TscPrintUtils.getTextHeight(1, "制单人:${BaseApplication.instance.userName}", textHeight)

                // Measures the QR code that drawQrCode2 later builds from bean.batchNo, with the
                // same "1" size argument.
                textHeight = TscPrintUtils.getQrcodeHeight("1", textHeight)
                textHeight = TscPrintUtils.getTextHeight(1, "包車单号:${bean.batchNo}", textHeight)
                textHeight = TscPrintUtils.getTextHeight(1, "---------------------------", textHeight)


                // The drop-off stop section goes only on the first copy, and only when
                // offSiteArray is non-empty; the draw pass repeats this exact test.
                if (i == 0 && !TextUtils.isEmpty(bean.offSiteArray)) {
                    textHeight = TscPrintUtils.getTextHeight(1, "班次号码:${bean.scheduleBusNo}", textHeight)
                    textHeight = TscPrintUtils.getTextHeight(1, "出发日期:${bean.departDate}", textHeight)
                    textHeight = TscPrintUtils.getTextHeight(1, "班次落车站点:", textHeight)
                    var offSiteStr = bean.offSiteArray
                    // Each comma-separated entry becomes its own indented line, so "A,B,C" gives
                    // three lines. A trailing comma, as in "A,", yields an empty entry that still
                    // takes a line.
                    var offStrs = offSiteStr.split(",")
                    for (ss in offStrs) {
                        textHeight = TscPrintUtils.getTextHeight(1, " $ss", textHeight)
                    }
                    textHeight = TscPrintUtils.getTextHeight(1, "---------------------------", textHeight)
                }

                // Adds 100 below the content, then integer division gives the page length: a
                // textHeight of 612 gives 712 / 8 = 89.
                var maxHeight = (100 + textHeight)
                printer.pageSetup(80, maxHeight / 8)

                var yOb = 50
                yOb = TscPrintUtils.drawText(printer, 2, 2, bean.headStr, yOb)
                yOb = TscPrintUtils.drawText(printer, 2, 1, "牌照號碼:${bean.licenceStr}", yOb)
                yOb = TscPrintUtils.drawText(printer, 1, 1, " ", yOb)
                //包車单号
                yOb = TscPrintUtils.drawText(printer, 1, 1, "包車单号:${bean.batchNo}", yOb)
                //包車行程：起點站-終點站
                yOb = TscPrintUtils.drawText(printer, 1, 1, "包車行程:[包车]${bean.startCity}-${bean.arriveCity}", yOb)
                //司机姓名
                yOb = TscPrintUtils.drawText(printer, 1, 1, "司机姓名:${bean.driverStr}", yOb)
                //车辆公司，车牌号码，班车人数，班次验票总人数
                yOb = TscPrintUtils.drawText(printer, 1, 1, "车輛公司:${bean.carCompany}", yOb)
                yOb = TscPrintUtils.drawText(printer, 1, 1, "车牌号码:${bean.carNum}", yOb)
                yOb = TscPrintUtils.drawText(printer, 1, 1, "班车人数:${bean.realNum}", yOb)
                yOb = TscPrintUtils.drawText(printer, 1, 1, "班次验票总人数:${bean.reportCount}", yOb)
                //包車时间 -- 发车时间
                yOb = TscPrintUtils.drawText(printer, 1, 1, "包車时间:${bean.realStartTime}", yOb)
                yOb = TscPrintUtils.drawText(printer, 1, 1, " ", yOb)

                // The print time is formatted here and again in the measure pass, each from its
                // own DateUtils.getCurDate call with the same pattern.
                yOb = TscPrintUtils.drawText(printer, 1, 1, "打印时间:${DateUtils.getCurDate("yyyy-MM-dd HH:mm:ss")}", yOb)
                yOb = TscPrintUtils.drawText(printer, 1, 1, "制单人:${BaseApplication.instance.userName}", yOb)
                // The QR content is the batch number, which the next line also prints as text.
                yOb = TscPrintUtils.drawQrCode2(printer, bean.batchNo, "1", yOb)
                yOb = TscPrintUtils.drawText(printer, 1, 1, "包車单号:${bean.batchNo}", yOb)
                yOb = TscPrintUtils.drawText(printer, 2, 1, "---------------------------", yOb)

                if (i == 0 && !TextUtils.isEmpty(bean.offSiteArray)) {
                    yOb = TscPrintUtils.drawText(printer, 1, 1, "班次号码:${bean.scheduleBusNo}", yOb)
                    yOb = TscPrintUtils.drawText(printer, 1, 1, "出发日期:${bean.departDate}", yOb)
                    yOb = TscPrintUtils.drawText(printer, 1, 1, "班次落车站点:", yOb)
                    var offSiteStr = bean.offSiteArray
                    var offStrs = offSiteStr.split(",")
                    for (ss in offStrs) {
                        yOb = TscPrintUtils.drawText(printer, 1, 1, " $ss", yOb)
                    }
                    yOb = TscPrintUtils.drawText(printer, 2, 1, "---------------------------", yOb)
                }
                // The page length set by pageSetup above includes the drop-off block only when
                // this copy drew it.
                printer.print(false)
                PrintAction.printSuccess(context, listener)
            } else if (TextUtils.equals("4", status)) {
                // Status "4" always passes copy index 0, even if the first copy has already
                // printed, and then stops the loop.
                PrintAction.noPaperAndPrintAgain(context, 0, listener)
                return
            } else {
                // Any other non-zero status stops the loop, and its getStatusStr text is added to
                // the failure message.
                PrintAction.printFailed(context, listener, "打印失败:" + TscPrinter.getStatusStr(status))
                return
            }
        }
    }
}
