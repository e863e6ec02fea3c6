/*
 * Prints a test slip on a TSC printer over Bluetooth, either once (print) or as a loop of copies
 * (print2). Each slip is built in two passes. First, getTextHeight and getQrcodeHeight add up the
 * height of every line from a top offset, and that total sizes the page through pageSetup. Then
 * drawText and drawQrCode2 lay out the lines, each returning the y position for the next one.
 * Results reach the listener through PrintAction.
 */
package com.melmerio.busticketsale.pos.tscprint.print

import android.content.Context
import android.text.TextUtils
import com.selmevia.printSdk.BluetoothSocket
import com.selmevia.printSdk.TscPrinter
import com.melmerio.busticketsale.pos.PosConstants
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.tscprint.TscPrintUtils

object TscTestPrint {

    /**
     * Only status "0" from queryprinter leads to printing; any other value reports failure with
     * the getStatusStr text and sends nothing.
     */
    fun print(context: Context, test: String, qrCode: String, listener: PrintStatusListener) {
        val printer = TscPrinter()
        val status = BluetoothSocket.getInstance().queryprinter(100)
        if (TextUtils.equals("0", status)) {
            // Starts at the same top offset of 50 as yOb, so the measured height includes the
            // space above the first line.
            var textHeight = 50
            textHeight = TscPrintUtils.getTextHeight(2, "测试打印", textHeight)
            textHeight = TscPrintUtils.getTextHeight(1, " ", textHeight)
            textHeight = TscPrintUtils.getTextHeight(2, "打印大号文本:${test}", textHeight)
            textHeight = TscPrintUtils.getTextHeight(1, "打印小号文本:${test}", textHeight)
            textHeight = TscPrintUtils.getTextHeight(1, "打印二维码:", textHeight)
            textHeight = TscPrintUtils.getQrcodeHeight("1", textHeight)
            textHeight = TscPrintUtils.getTextHeight(1, "-----------结束打印测试----------", textHeight)
            // Adds 100 below the content, then integer division gives the page length: a
            // textHeight of 437 gives 537 / 8 = 67.
            var maxHeight = (100 + textHeight)
            printer.pageSetup(80, maxHeight / 8)

            var yOb = 50
            yOb = TscPrintUtils.drawText(printer, 2, 2, "测试打印", yOb)
            yOb = TscPrintUtils.drawText(printer, 1, 1, " ", yOb)

            yOb = TscPrintUtils.drawText(printer, 1, 2, "打印大号文本:${test}", yOb)
            yOb = TscPrintUtils.drawText(printer, 1, 1, "打印小号文本:${test}", yOb)

            yOb = TscPrintUtils.drawText(printer, 1, 1, "打印二维码:", yOb)
            yOb = TscPrintUtils.drawQrCode2(printer, qrCode, "1", yOb)
            yOb = TscPrintUtils.drawText(printer, 1, 1, "-----------结束打印测试----------", yOb)
            printer.print(false)
            // Success is reported as soon as print(false) returns; no later status query checks
            // the result.
            PrintAction.printSuccess(context, listener)

        } else {
            PrintAction.printFailed(context, listener, "打印失败:" + TscPrinter.getStatusStr(status))
        }
    }

    //打印两份
    fun print2(context: Context, test: String, qrCode: String, index: Int, listener: PrintStatusListener) {
        val printer = TscPrinter()
        // An index of 0 prints copies 0 and 1, an index of 1 prints only copy 1, and an index of 2
        // or more prints nothing and notifies no one. The one TscPrinter is reused, with pageSetup
        // run again for each copy.
        for (i in index until 2) {
            val status = BluetoothSocket.getInstance().queryprinter(100)
            if (TextUtils.equals("0", status)) {
                // Uses a top offset of 10 and a bottom margin of 60 instead of 50 and 100, so
                // these slips are shorter.
                var textHeight = 10
                textHeight = TscPrintUtils.getTextHeight(2, "测试打印1", textHeight)
                textHeight = TscPrintUtils.getTextHeight(1, " ", textHeight)
                textHeight = TscPrintUtils.getTextHeight(2, "打印大号文本:${test}", textHeight)
                textHeight = TscPrintUtils.getTextHeight(1, "打印小号文本:${test}", textHeight)
                textHeight = TscPrintUtils.getTextHeight(1, "打印二维码:", textHeight)
                textHeight = TscPrintUtils.getQrcodeHeight("1", textHeight)
                textHeight = TscPrintUtils.getTextHeight(1, "-----------结束打印测试----------", textHeight)
                var maxHeight = (60 + textHeight)
                printer.pageSetup(80, maxHeight / 8)

                var yOb = 10
                yOb = TscPrintUtils.drawText(printer, 2, 2, "测试打印2", yOb)
                yOb = TscPrintUtils.drawText(printer, 1, 1, " ", yOb)
                yOb = TscPrintUtils.drawText(printer, 1, 2, "打印大号文本:${test}", yOb)
                yOb = TscPrintUtils.drawText(printer, 1, 1, "打印小号文本:${test}", yOb)

                yOb = TscPrintUtils.drawText(printer, 1, 1, "打印二维码:", yOb)
                yOb = TscPrintUtils.drawQrCode2(printer, qrCode, "1", yOb)
                yOb = TscPrintUtils.drawText(printer, 2, 1, "-----------结束打印测试----------", yOb)
                printer.print(false)
                // Success is reported only after copy 1. After an earlier copy, the thread sleeps
                // PRINT_SLEEP_TIME before it queries the status again, and an interrupted sleep is
                // only logged.
                if (i == 1) {
                    PrintAction.printSuccess(context, listener)
                } else {
                    try {
                        //等待上面一份出纸
                        Thread.sleep(PosConstants.PRINT_SLEEP_TIME)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (TextUtils.equals("4", status)) {
                // Status "4" ends the loop and passes the index of the copy about to print; any
                // other status fails without the status text.
                PrintAction.noPaperAndPrintAgain(context, i, listener)
                return
            } else {
                PrintAction.printFailed(context, listener, "打印失败")
                return
            }
        }
    }

}
