/*
 * Prints a charter-trip upload slip from a PrintUploadInfoBean, making up to two copies on one
 * zpPrinter. On each pass it checks printer status and sums line heights with getTextHeight and
 * getQrcodeHeight into pageHeight. It then sets the page to width 580 and pageHeight plus 40, and
 * draws the same lines with drawText and drawQrCode2, each call taking the offset the previous one
 * returned. The QR code encodes batchNo. Only the first pass can add a block with the schedule
 * number, the departure date and one line per comma-separated entry of offSiteArray.
 */
package com.melmerio.busticketsale.pos.zpprint.print

import android.content.Context
import android.text.TextUtils
import com.melmerio.busticketsale.base.BaseApplication
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.PrintUploadInfoBean
import com.melmerio.busticketsale.pos.zpprint.ZpPrintUtils
import com.melmerio.busticketsale.pos.zpprint.ZpPrintUtils.drawQrCode2
import com.melmerio.busticketsale.pos.zpprint.ZpPrintUtils.drawText
import com.melmerio.busticketsale.pos.zpprint.ZpPrintUtils.getQrcodeHeight
import com.melmerio.busticketsale.pos.zpprint.ZpPrintUtils.getTextHeight
import com.melmerio.busticketsale.utils.DateUtils
import zpSDK.zpSDK.zpPrinter

object ZpUploadInfoPrint {
    /**
     * printSuccess and end are called after every printed copy, not once after both copies.
     */
    fun print(context: Context, bean: PrintUploadInfoBean, listener: PrintStatusListener) {
        val printer = zpPrinter()
        // There are two passes, i = 0 and 1. Status is checked on each pass, and a pass that
        // finds no paper or a failure stops any further copy.
        for (i in 0..1) {
            val isCanPrint = printer.printStatus()
            if (isCanPrint == 0) {
                // bean.run makes the bean's fields, such as headStr, batchNo and offSiteArray,
                // readable without a prefix inside this block.
                bean.run {
                    // Measure the page height first, then draw the same lines
                    var pageHeight = getTextHeight(3, 1, headStr, 10)
                    pageHeight = getTextHeight(2, 0, "牌照號碼:${licenceStr}", pageHeight);
                    pageHeight = getTextHeight(2, 0, " ", pageHeight);
                    pageHeight = getTextHeight(2, 0, "包車单号:${batchNo}", pageHeight);
                    pageHeight = getTextHeight(2, 0, "包車行程:[包车]${startCity}-${arriveCity}", pageHeight);
                    pageHeight = getTextHeight(2, 0, "司机姓名:${driverStr}", pageHeight);
                    pageHeight = getTextHeight(2, 0, "车輛公司:${carCompany}", pageHeight);
                    pageHeight = getTextHeight(2, 0, "车牌号码:${carNum}", pageHeight);
                    pageHeight = getTextHeight(2, 0, "班车人数:${realNum}", pageHeight);
                    pageHeight = getTextHeight(2, 0, "班次验票总人数:${reportCount}", pageHeight);
                    pageHeight = getTextHeight(2, 0, "包車时间:${realStartTime}", pageHeight);
                    pageHeight = getTextHeight(2, 0, " ", pageHeight);
                    // The print time is read once for measuring and again for drawing. Both reads
                    // use the same fixed format, so the measured text has the same length as the
                    // drawn text.
                    pageHeight = getTextHeight(2, 0, "打印时间:${DateUtils.getCurDate("yyyy-MM-dd HH:mm:ss")}", pageHeight);
                    pageHeight = getTextHeight(2, 0, "制单人:${BaseApplication.instance.userName}", pageHeight);
                    // getQrcodeHeight adds room for the QR code drawn later by drawQrCode2, at the
                    // same point in the sequence.
                    pageHeight = getQrcodeHeight(pageHeight)
                    pageHeight = getTextHeight(2, 0, "包車单号:${batchNo}", pageHeight);
                    pageHeight = getTextHeight(2, 0, "---------------------------", pageHeight)
                    // The drop-off sites are only printed on the first copy
                    if (i == 0 && !TextUtils.isEmpty(offSiteArray)) {
                        pageHeight = getTextHeight(2, 0, "班次号码:" + scheduleBusNo, pageHeight)
                        pageHeight = getTextHeight(2, 0, "出发日期:" + departDate, pageHeight)
                        pageHeight = getTextHeight(2, 0, "班次落车站点:", pageHeight)
                        // split(",") keeps empty entries, so "A,,B" gives three site lines, one of
                        // them blank. The drawing loop below splits the same way, so the two stay
                        // in step.
                        val split = offSiteArray.split(",")
                        for (site in split) {
                            pageHeight = getTextHeight(2, 0, " $site", pageHeight)
                        }
                        pageHeight = getTextHeight(2, 0, "---------------------------", pageHeight)
                    }
                    // The 40 is added once, after the optional site block, so it is added to the
                    // bottom of either layout.
                    pageHeight += 40
                    printer.pageSetup(580, pageHeight)
                    // Drawing restarts at offset 10, as measuring did, so the drawn lines follow
                    // the computed page height.
                    drawText(printer, 2, 3, 1, headStr, 10)
                            .run {
                                drawText(printer, 2, 2, 0, "牌照號碼:${licenceStr}", this)
                            }.run {
                                drawText(printer, 1, 2, 0, " ", this)
                            }.run {
                                drawText(printer, 1, 2, 0, "包車单号:${batchNo}", this)
                            }.run {
                                drawText(printer, 1, 2, 0, "包車行程:[包车]${startCity}-${arriveCity}", this)
                            }.run {
                                drawText(printer, 1, 2, 0, "司机姓名:${driverStr}", this)
                            }.run {
                                drawText(printer, 1, 2, 0, "车輛公司:${carCompany}", this)
                            }.run {
                                drawText(printer, 1, 2, 0, "车牌号码:${carNum}", this)
                            }.run {
                                drawText(printer, 1, 2, 0, "班车人数:${realNum}", this)
                            }.run {
                                drawText(printer, 1, 2, 0, "班次验票总人数:${reportCount}", this)
                            }.run {
                                drawText(printer, 1, 2, 0, "包車时间:${realStartTime}", this)
                            }.run {
                                drawText(printer, 1, 2, 0, " ", this)
                            }.run {
                                drawText(printer, 1, 2, 0, "打印时间:${DateUtils.getCurDate("yyyy-MM-dd HH:mm:ss")}", this)
                            }.run {
                                drawText(printer, 1, 2, 0, "制单人:${BaseApplication.instance.userName}", this)
                            }
                            .run {
                                        // The QR code content is batchNo, the same value printed
                                        // on the line just below it.
                                        drawQrCode2(printer, batchNo, this)
                                }
                                    .run {
                                        drawText(printer, 1, 2, 0, "包車单号:${batchNo}", this)
                                }.run {
                                        drawText(printer, 2, 2, 0, "---------------------------", this)
                            }.run {
                                // This condition must match the one used while measuring. When it
                                // is false the if yields Unit, and the next run block does not use
                                // its receiver, so nothing else changes.
                                if (i == 0 && !TextUtils.isEmpty(offSiteArray)) {
                                    drawText(printer, 1, 2, 0, "班次号码:$scheduleBusNo", this).run {
                                        drawText(printer, 1, 2, 0, "出发日期:$departDate", this)
                                    }.run {
                                        drawText(printer, 1, 2, 0, "班次落车站点:", this)
                                    }.run {
                                            // forEach returns no value, so the running offset is
                                            // kept in siteHeight. Each site line starts where the
                                            // previous one ended, and the closing rule starts
                                            // after the last one.
                                            var siteHeight = this
                                            offSiteArray.split(",").forEach {
                                                    siteHeight = drawText(printer, 1, 2, 0, " $it", siteHeight)
                                            }
                                            drawText(printer, 2, 2, 0, "---------------------------", siteHeight)
                                    }
                                }
                            }.run {
                            // The page built above is sent with print(0, 0), and the result goes
                            // to ZpPrintUtils.print.
                            printer.print(0, 0)
                            }.run { ZpPrintUtils.print(this) }
                    PrintAction.printSuccess(context, listener)
                    printer.end()
                }
            } else if (isCanPrint == 1) {
                // Out of paper: hands off to noPaperAndPrintAgain with index 0 and leaves the
                // method, so no later pass runs.
                PrintAction.noPaperAndPrintAgain(context, 0, listener)
                return
            } else {
                // Any status other than 0 or 1 reports failure and ends both passes.
                PrintAction.printFailed(context, listener,"打印失败")
                return
            }
        }
    }
}
