/*
 * Prints a rental-car order slip twice on one zpPrinter, building each copy in the same two
 * passes. The first pass measures every line, the optional amount line and a QR code of the order
 * number to size the page, and the second draws the same items and sends the page. The header
 * strings are fetched once before the loop and reused for both copies. Success is reported and the
 * printer ended only after the second copy, while a bad status on either copy reports its outcome
 * and leaves the method.
 */
package com.melmerio.busticketsale.pos.zpprint.print

import android.content.Context
import android.text.TextUtils

import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.bean.RentCarOrderPrintBean
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintDataUtil
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.zpprint.ZpPrintUtils

import zpSDK.zpSDK.zpPrinter

object ZpRentCarOrderPrint {
    /**
     * bean.orderNo must be non-null because it is forced with !! for the QR code, and
     * BaseApplication.instance.userName and userInfo are forced the same way.
     */
    fun print(context: Context, bean: RentCarOrderPrintBean, orgName:String, listener: PrintStatusListener) {
        val printer = zpPrinter()

        val printTitle = PrintDataUtil.printTitle(context, BaseApplication.instance.userInfo!!.printTitle)
        val title = PrintDataUtil.getSubHead(BaseApplication.instance.userInfo!!.subHead)
        // Each copy checks printer status on its own. A non-zero status reports noPaperAndPrintAgain
        // or printFailed and returns, so no further copy is attempted.
        for (i in 0..1) {
            // For example, status 0 on the first pass and 1 on the second gives one printed copy
            // and then noPaperAndPrintAgain, and printSuccess is not called.
            val status = printer.printStatus()
            if (status == 0) {
                // pageHeight restarts at 10 for each copy, so the second copy is measured from
                // scratch rather than stacked on the first.
                var pageHeight: Int = 10
                //获取小票高度
                pageHeight = ZpPrintUtils.getTextHeight(2, 0, printTitle, pageHeight)
                pageHeight = ZpPrintUtils.getTextHeight(2, 0, title, pageHeight)
                pageHeight = ZpPrintUtils.getTextHeight(2, 0, " ", pageHeight)
                pageHeight = ZpPrintUtils.getTextHeight(2, 0, "租车类型：${bean.rentType}", pageHeight)
                pageHeight = ZpPrintUtils.getTextHeight(3, 1, "订单號：${bean.orderNo}", pageHeight)
                pageHeight = ZpPrintUtils.getTextHeight(2, 0, "出发城市：${bean.startCityName}", pageHeight)
                pageHeight = ZpPrintUtils.getTextHeight(2, 0, "出发地址：${bean.startAddr}", pageHeight)
                pageHeight = ZpPrintUtils.getTextHeight(2, 0, "到达城市：${bean.endCityName}", pageHeight)
                pageHeight = ZpPrintUtils.getTextHeight(2, 0, "到达地址：${bean.endAddr}", pageHeight)
                pageHeight = ZpPrintUtils.getTextHeight(2, 0, "出发时间：${bean.startTime}", pageHeight)
                pageHeight = ZpPrintUtils.getTextHeight(2, 0, "车辆类型：${bean.carTye}", pageHeight)
                pageHeight = ZpPrintUtils.getTextHeight(2, 0, "用车数量：${bean.carNum}", pageHeight)
                // This guard must match the one in the drawing pass. A null or empty orderAmount
                // drops the line from both passes, which keeps the measured height equal to the
                // drawn one.
                if (!TextUtils.isEmpty(bean.orderAmount)) {
                    pageHeight = ZpPrintUtils.getTextHeight(2, 0, "支付金额：${bean.orderAmount} ${bean.payCurrency}", pageHeight)// 支付金额不為空 顯示
                }
                pageHeight = ZpPrintUtils.getTextHeight(2, 0, " ", pageHeight)
                //获取二维码的高度
                pageHeight = ZpPrintUtils.getTextHeight(2, 0, "订单號二维码", pageHeight)
                // This reserves the QR code's height so the drawQrCode2 call below fits on the
                // page.
                pageHeight = ZpPrintUtils.getQrcodeHeight(pageHeight)
                pageHeight = ZpPrintUtils.getTextHeight(2, 0, "售票機構：${orgName}", pageHeight)
                pageHeight = ZpPrintUtils.getTextHeight(2, 0, "${BaseApplication.instance.userName!!}", pageHeight)
                pageHeight = ZpPrintUtils.getTextHeight(2, 0, "-----------------------------", pageHeight)
                pageHeight += 40
                // The page is set to the measured total plus 40 before any drawing for this copy.
                printer.pageSetup(580, pageHeight)
                //模板数据
                pageHeight = 10
                pageHeight = ZpPrintUtils.drawText(printer, 2, 2, 0, printTitle, pageHeight)
                pageHeight = ZpPrintUtils.drawText(printer, 2, 2, 0, title, pageHeight)
                pageHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, " ", pageHeight)
                pageHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "租车类型：${bean.rentType}", pageHeight)
                // The order number line uses 3, 1 here just as its measuring twin does, unlike the
                // 2, 0 of the other lines.
                pageHeight = ZpPrintUtils.drawText(printer, 1, 3, 1, "订单號：${bean.orderNo}", pageHeight)
                pageHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "出发城市：${bean.startCityName}", pageHeight)
                pageHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "出发地址：${bean.startAddr}", pageHeight)
                pageHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "到达城市：${bean.endCityName}", pageHeight)
                pageHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "到达地址：${bean.endAddr}", pageHeight)
                pageHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "出发时间：${bean.startTime}", pageHeight)
                pageHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "车辆类型：${bean.carTye}", pageHeight)
                pageHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "用车数量：${bean.carNum}", pageHeight)
                if (!TextUtils.isEmpty(bean.orderAmount)) {
                    pageHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "支付金额：${bean.orderAmount} ${bean.payCurrency}", pageHeight)// 支付金额不為空 顯示
                }
                pageHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, " ", pageHeight)
                //二维码
                pageHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "订单號二维码", pageHeight)
                // The order number is the QR content, and the returned offset moves the following
                // text below the code.
                pageHeight = ZpPrintUtils.drawQrCode2(printer, bean.orderNo!!, pageHeight)
                pageHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "售票機構：${orgName}", pageHeight)
                pageHeight = ZpPrintUtils.drawText(printer, 1, 2, 0, "${BaseApplication.instance.userName!!}", pageHeight)
                ZpPrintUtils.drawText(printer, 2, 2, 0, "-----------------------------", pageHeight)
                val print_data = printer.print(0, 0)
                ZpPrintUtils.print(print_data)
                // On the first copy the printer is left open, so the loop can set up and print the
                // second page on the same object.
                if (i == 1) {
                    PrintAction.printSuccess(context, listener)
                    printer.end()
                }
            } else if (status == 1) {
                PrintAction.noPaperAndPrintAgain(context, 0, listener)
                return
            } else {
                PrintAction.printFailed(context, listener, "打印失败")
                return
            }
        }
    }
}
