/*
 * Prints test slips on the zpPrinter. Each routine first chains getTextHeight and getQrcodeHeight,
 * passing the running height along, and calls pageSetup with width 580 and that total plus 40. It
 * then chains drawText and drawQrCode2 in the same order, each call taking the offset the previous
 * one returned. The result of printer.print(0, 0) is handed to ZpPrintUtils.print. print makes one
 * copy, print2 checks status before each copy in a loop, and printSample prints only a heading and
 * a QR code without notifying any listener.
 */
package com.melmerio.busticketsale.pos.zpprint.print

import android.content.Context
import com.melmerio.busticketsale.pos.PosConstants
import com.melmerio.busticketsale.pos.PrintAction
import com.melmerio.busticketsale.pos.PrintStatusListener
import com.melmerio.busticketsale.pos.zpprint.ZpPrintUtils
import com.melmerio.busticketsale.pos.zpprint.ZpPrintUtils.drawQrCode2
import com.melmerio.busticketsale.pos.zpprint.ZpPrintUtils.drawText
import com.melmerio.busticketsale.pos.zpprint.ZpPrintUtils.getQrcodeHeight
import com.melmerio.busticketsale.pos.zpprint.ZpPrintUtils.getTextHeight
import zpSDK.zpSDK.zpPrinter

object ZpTestPrint {
    /**
     * Prints a single test copy: the heading, the test text in two sizes, a label, the QR code for
     * qrCode and a closing rule. It then reports success through PrintAction and calls end.
     */
    fun print(context: Context, test: String, qrCode: String, listener: PrintStatusListener) {
        val printer = zpPrinter()
        printer.printStatus()
        // Measure the page height first, then draw the same lines
        getTextHeight(3, 1, "测试打印", 10)
            .run {
                getTextHeight(2, 0, " ", this)
            }.run {
                getTextHeight(3, 1, "打印大号文本:$test", this)
            }.run {
                getTextHeight(2, 0, "打印小号文本:$test", this)
            }.run {
                getTextHeight(2, 0, "打印二维码:", this)
            }.run {
                getQrcodeHeight(this)
            }.run {
                getTextHeight(2, 0, "-----------结束打印测试----------", this)
            }.run {
                // The measuring chain must list the same lines, with the same size arguments, as
                // the drawing chain below. Otherwise the page height set here will not match what
                // is drawn.
                printer.pageSetup(580, this + 40)
            }
        // Drawing starts at the same offset 10 that measuring started from, so the offsets
        // returned here follow the heights summed above.
        drawText(printer, 2, 3, 1, "测试打印", 10)
            .run {
                drawText(printer, 1, 2, 0, " ", this)
            }.run {
                drawText(printer, 1, 3, 1, "打印大号文本:$test", this)
            }.run {
                drawText(printer, 1, 2, 0, "打印小号文本:$test", this)
            }.run {
                drawText(printer, 1, 2, 0, "打印二维码:", this)
            }.run {
                // The QR code is placed at the offset left by the label line, and the closing rule
                // starts where drawQrCode2 ends.
                drawQrCode2(printer, qrCode, this)
            }.run {
                drawText(printer, 1, 2, 0, "-----------结束打印测试----------", this)
            }
            .run {
                // print(0, 0) sends the laid-out page, and its return value becomes the argument
                // of ZpPrintUtils.print.
                printer.print(0, 0)
            }.run { ZpPrintUtils.print(this) }
        PrintAction.printSuccess(context, listener)
        printer.end()
    }

    /**
     * Prints copies from index up to 1. An index of 0 gives two copies and 1 gives one. An index
     * of 2 or more prints nothing and calls no listener method.
     */
    fun print2(context: Context, test: String, qrCode: String, index: Int, listener: PrintStatusListener) {
        val printer = zpPrinter()
        var i = index
        while (i < 2) {
            // Status is read before every copy. 0 lets the copy print, 1 takes the out-of-paper
            // path, and any other value reports failure; the last two leave the method.
            val isCanPrint = printer.printStatus()
            if (isCanPrint == 0) {
                getTextHeight(3, 1, "测试打印1", 10)
                    .run {
                        getTextHeight(2, 0, " ", this)
                    }.run {
                        getTextHeight(3, 1, "打印大号文本:$test", this)
                    }.run {
                        getTextHeight(2, 0, "打印小号文本:$test", this)
                    }.run {
                        getTextHeight(2, 0, "打印二维码:", this)
                    }.run {
                        getQrcodeHeight(this)
                    }.run {
                        getTextHeight(2, 0, "-----------结束打印测试----------", this)
                    }.run {
                        printer.pageSetup(580, this + 40)
                    }

                drawText(printer, 2, 3, 1, "测试打印2", 10)
                    .run {
                        drawText(printer, 1, 2, 0, " ", this)
                    }.run {
                        drawText(printer, 1, 3, 1, "打印大号文本:$test", this)
                    }.run {
                        drawText(printer, 1, 2, 0, "打印小号文本:$test", this)
                    }.run {
                        drawText(printer, 1, 2, 0, "打印二维码:", this)
                    }.run {
                        drawQrCode2(printer, qrCode, this)
                    }.run {
                        drawText(printer, 1, 2, 0, "-----------结束打印测试----------", this)
                    }
                    .run {
                        printer.print(0, 0)
                    }.run { ZpPrintUtils.print(this) }
                // Only the copy with i == 1 reports success and calls end. After copy 0 the thread
                // sleeps for PRINT_SLEEP_TIME before the next status check.
                if (i == 1) {
                    PrintAction.printSuccess(context, listener)
                    printer.end()
                } else {
                    Thread.sleep(PosConstants.PRINT_SLEEP_TIME)
                }
            } else if (isCanPrint == 1) {
                // Status 1 is handled as out of paper, and the current copy index i is passed.
                PrintAction.noPaperAndPrintAgain(context, i, listener)
                // Leaving here means no further copy is made in this call.
                return
            } else {
                PrintAction.printFailed(context, listener,"打印失败")
                return
            }

            i++
        }
    }

    /**
     * Prints only a heading and a QR code. The page height is the heading height run through
     * getQrcodeHeight, plus 40. No listener is given or notified.
     */
    fun printSample(context: Context, test: String, qrCode: String) {
        val printer = zpPrinter()
        printer.printStatus()

        getTextHeight(3, 1, "测试打印", 10).run {
            printer.pageSetup(580, getQrcodeHeight(this) + 40)
        }
        drawText(printer, 2, 3, 1, "测试打印", 10)
            .run {
                drawQrCode2(printer, qrCode, this)
            }
            .run {
                printer.print(0, 0)
            }.run {
                ZpPrintUtils.print(this)
            }

        // end is called here without any success or failure callback.
        printer.end()
    }
}
