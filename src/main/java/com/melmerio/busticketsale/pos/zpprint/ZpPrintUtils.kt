/*
 * Lays out and sends ticket text for the zpPrinter. Callers first sum heights with getTextHeight,
 * getQrcodeHeight or getPageHeight to size the page. They then draw with drawText and the QR
 * methods, which return the next y position using the same per-size line heights, so the measured
 * and drawn layouts line up. Font sizes 2, 3 and 4 map to 28, 38 and 50 dots per line, and any
 * other size maps to 40. print pushes a finished string to the Bluetooth socket as GBK bytes.
 */
package com.melmerio.busticketsale.pos.zpprint

import android.text.TextUtils

import com.melmerio.busticketsale.utils.DataUtils

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.ArrayList

import zpSDK.zpSDK.BluetoothSocket
import zpSDK.zpSDK.zpPrinter

object ZpPrintUtils {
    fun getTextHeight(fontsize: Int, bold: Int, text: String, defaultHeight: Int): Int {
        // A lone space counts as one 28-high blank line whatever the font size, and it is not
        // split.
        if (TextUtils.equals(" ", text))
            return defaultHeight + 28


        val textList = ArrayList<String>()
        var textSize = 40
        when (fontsize) {
            2 -> {
                textSize = 28
            }
            3 -> {
                textSize = 38
            }
            4 -> {
                textSize = 50
            }
        }
        // Height grows by one line per returned piece. For example, size 2 with three pieces and
        // defaultHeight 10 gives 10 + 3*28 = 94, while no pieces leaves the height unchanged.
        val allTextArr =
            DataUtils.getAllTextByMaxLength(
                text,
                bold,
                fontsize,
                textList
            )
        if (allTextArr.size > 0) {
            return allTextArr.size * textSize + defaultHeight
        }
        return defaultHeight
    }

    fun drawText(
        printer: zpPrinter,
        align: Int,
        fontsize: Int,
        bold: Int,
        text: String,
        defaultHeight: Int
    ): Int {
        val textList = ArrayList<String>()
        var textHeight = 40
        when (fontsize) {
            2 -> {
                textHeight = 28
            }
            3 -> {
                textHeight = 38
            }
            4 -> {
                textHeight = 50
            }
        }
        val allTextArr =
            DataUtils.getAllTextByMaxLength(
                text,
                bold,
                fontsize,
                textList
            )

        if (allTextArr.size > 0) {
            for (i in allTextArr.indices) {
                // Each piece is drawn at x 0, one line height below the previous one. The
                // alignment is not given to the printer but is applied to the piece text by
                // resetzpPrinterText.
                printer.drawText(
                    0,
                    defaultHeight + i * textHeight,
                    1,
                    fontsize,
                    bold,
                    DataUtils.resetzpPrinterText(allTextArr.get(i), bold, fontsize, align)
                )
            }
            return defaultHeight + allTextArr.size * textHeight
        }
        return defaultHeight
    }

    fun drawQrCode2(printer: zpPrinter, text: String, defaultHeight: Int): Int {
        // Both QR methods draw the same code 20 below the current y. They differ only in the
        // height they reserve: 240 here, matching getQrcodeHeight, and 300 in drawQrCodeLarge,
        // matching getQrcodeLargeHeight.
        printer.drawQrCode(100, defaultHeight + 20, text, 0, 6, 3)
        return defaultHeight + 240
    }

    fun drawQrCodeLarge(printer: zpPrinter, text: String, defaultHeight: Int): Int {
        printer.drawQrCode(100, defaultHeight + 20, text, 0, 6, 3)
        return defaultHeight + 300
    }

    fun print(str: String) {
        var pDataArr: ByteArray? =
            null
        try {
            pDataArr = str.toByteArray(
                Charset.forName("GBK")
            )
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        if (pDataArr != null)
            // Nothing is written when encoding left the array null.
            BluetoothSocket.getInstance().Write(pDataArr)
    }

    /**
     * @param normalTextCount 小字
     * @param bigTextCount 中字
     * @param largeTextCount 大字
     * @param qrcodeCount 二维码
     */
    fun getPageHeight(
        normalTextCount: Int,
        bigTextCount: Int,
        largeTextCount: Int,
        qrcodeCount: Int
    ): Int {
        // Example: 2 small, 1 medium and 1 QR code gives 56 + 38 + 300 + 40 = 434.
        return normalTextCount * 28 + bigTextCount * 38 + largeTextCount * 50 + qrcodeCount * 300 + 40
    }

    fun getQrcodeHeight(defaultHeight: Int): Int {
        return defaultHeight + 240
    }

    fun getQrcodeLargeHeight(defaultHeight: Int): Int {
        return defaultHeight + 300
    }
}
