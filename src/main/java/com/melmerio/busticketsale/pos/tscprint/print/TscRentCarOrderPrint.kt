/*
 * Prints a rent-car order receipt on a TSC printer over Bluetooth. Each copy runs two matching
 * passes over the same rows. The first pass only adds up row heights with
 * TscPrintUtils.getTextHeight and getQrcodeHeight to size the page. The second pass draws those
 * rows with drawText and drawQrCode2, each call returning the next y position. Both passes must
 * list the same rows in the same order under the same conditions, or the page length will not
 * match what is drawn. PrintAction tells the listener whether the print succeeded, ran out of
 * paper or failed.
 */
package com.melmerio.busticketsale.pos.tscprint.print

import android.content.Context
import android.text.TextUtils

import com.selmevia.printSdk.BluetoothSocket
import com.selmevia.printSdk.TscPrinter
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.RentCarOrderPrintBean
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintDataUtil
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.tscprint.TscPrintUtils

object TscRentCarOrderPrint {

    /**
     * userInfo and userName are force-unwrapped with !!, so a null user throws
     * NullPointerException before anything prints.
     */
    fun print(context: Context, bean: RentCarOrderPrintBean, orgName: String, listener: PrintStatusListener) {
        val tscPrinter = TscPrinter()
        // The title and subhead are built once and reused by both copies.
        val title = PrintDataUtil.printTitle(context, BaseApplication.instance.userInfo!!.printTitle)
        val sub = PrintDataUtil.getSubHead(BaseApplication.instance.userInfo!!.subHead)
        // Two passes give two copies. Success is reported only after the second, and a failed
        // pass stops any further copy.
        for (i in 0..1) {
             // Status is checked before every copy, so the second copy can still stop on paper or
             // other errors; only "0" leads to printing.
             val status = BluetoothSocket.getInstance().queryprinter(100)
             if (status == "0") {
                // The 50-dot start must equal the start used for drawing below.
                var size = 50 // 起始高度
                //计算行 高度
                var len = TscPrintUtils.getTextHeight(1, title, size)
                len = TscPrintUtils.getTextHeight(1, sub, len)
                len = TscPrintUtils.getTextHeight(1, " ", len)
                len = TscPrintUtils.getTextHeight(1, "租车类型：" + bean.rentType, len)
                // Factor 2 here matches the 2 passed to drawText for the order number row, so the
                // measured height fits the larger text.
                len = TscPrintUtils.getTextHeight(2, "订单號：" + bean.orderNo, len)
                len = TscPrintUtils.getTextHeight(1, "出发城市：" + bean.startCityName, len)
                len = TscPrintUtils.getTextHeight(1, "出发地址：" + bean.startAddr, len)
                len = TscPrintUtils.getTextHeight(1, "到达城市：" + bean.endCityName, len)
                len = TscPrintUtils.getTextHeight(1, "到达地址：" + bean.endAddr, len)
                len = TscPrintUtils.getTextHeight(1, "出发时间：" + bean.startTime, len)
                len = TscPrintUtils.getTextHeight(1, "车辆类型：" + bean.carTye, len)

                len = TscPrintUtils.getTextHeight(1, "用车数量：" + bean.carNum, len)
                // This optional amount row must keep the same condition as the drawing pass below.
                if (!TextUtils.isEmpty(bean.orderAmount)) {
                    len = TscPrintUtils.getTextHeight(1, "支付金额：" + bean.orderAmount + " " + bean.payCurrency, len)
                }

                len = TscPrintUtils.getTextHeight(1, " ", len)

                //订单号二维码
                len = TscPrintUtils.getTextHeight(1, "订单號二维码", len)
                // The "1" QR size must match the value passed to drawQrCode2.
                len = TscPrintUtils.getQrcodeHeight("1", len)
                len = TscPrintUtils.getTextHeight(1, "售票機構：$orgName", len)
                len = TscPrintUtils.getTextHeight(1, BaseApplication.instance.userName!!, len)
                len = TscPrintUtils.getTextHeight(1, "---------------------------", len)
                // 100 dots of bottom margin are added; rows ending at 900 give a 1000-dot page.
                len += 100
                size = len
                //行高单位 dot
                tscPrinter.pageSetup(80, size / 8)

                // Reset so drawing starts at the same y the measurement assumed.
                size = 50 // 起始高度
                //标题
                size = TscPrintUtils.drawText(tscPrinter, 2, 1, title, size)
                //副标题
                size = TscPrintUtils.drawText(tscPrinter, 2, 1, sub, size)
                size = TscPrintUtils.drawText(tscPrinter, 1, 1, " ", size)
                size = TscPrintUtils.drawText(tscPrinter, 1, 1, "租车类型：" + bean.rentType, size)
                size = TscPrintUtils.drawText(tscPrinter, 1, 2, "订单號：" + bean.orderNo, size)
                size = TscPrintUtils.drawText(tscPrinter, 1, 1, "出发城市：" + bean.startCityName, size)
                size = TscPrintUtils.drawText(tscPrinter, 1, 1, "出发地址：" + bean.startAddr, size)
                size = TscPrintUtils.drawText(tscPrinter, 1, 1, "到达城市：" + bean.endCityName, size)
                size = TscPrintUtils.drawText(tscPrinter, 1, 1, "到达地址：" + bean.endAddr, size)
                size = TscPrintUtils.drawText(tscPrinter, 1, 1, "出发时间：" + bean.startTime, size)
                size = TscPrintUtils.drawText(tscPrinter, 1, 1, "车辆类型：" + bean.carTye, size)

                size = TscPrintUtils.drawText(tscPrinter, 1, 1, "用车数量：" + bean.carNum, size)
                if (!TextUtils.isEmpty(bean.orderAmount)) {
                    size = TscPrintUtils.drawText(tscPrinter, 1, 1, "支付金额：" + bean.orderAmount + " " + bean.payCurrency, size)
                }

                size = TscPrintUtils.drawText(tscPrinter, 1, 1, " ", size)

                //订单号二维码
                size = TscPrintUtils.drawText(tscPrinter, 1, 1, "订单號二维码", size)
                size = TscPrintUtils.drawQrCode2(tscPrinter, bean.orderNo, "1", size)
                size = TscPrintUtils.drawText(tscPrinter, 1, 1, "售票機構：$orgName", size)
                size = TscPrintUtils.drawText(tscPrinter, 1, 1, BaseApplication.instance.userName!!, size)
                // The returned y is not kept because no row follows.
                TscPrintUtils.drawText(tscPrinter, 2, 1, "---------------------------", size)

                // The page is sent to the printer only after every row is drawn.
                tscPrinter.print(false)
                if (i == 1) {
                    PrintAction.printSuccess(context, listener)
                }
            } else if (status == "4") {
                // Returning here skips any remaining copy, so after the first copy has printed
                // only one copy comes out.
                PrintAction.noPaperAndPrintAgain(context, 0, listener)
                return
            } else {
                // The raw status code is turned into readable text for the failure message.
                PrintAction.printFailed(context, listener, "打印失败:" + TscPrinter.getStatusStr(status))
                return
            }

        }
    }

}
