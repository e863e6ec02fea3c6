/*
 * Lays out ticket content on a TscPrinter page as a running y coordinate: each height and draw
 * function takes the current y and returns the y below its content. The measuring functions
 * getTextHeight and getQrcodeHeight match drawText and drawQrCode2 number for number. Callers can
 * therefore sum heights to size the page first, then draw the same sequence. Wrapping comes from
 * getAllTextByMaxLength, which measures with a TextPaint against a fixed width of 530.
 */
package com.melmerio.busticketsale.pos.tscprint

import android.os.Build
import android.text.TextPaint
import android.text.TextUtils

import com.selmevia.printSdk.TscPrinter

object TscPrintUtils {

    /**
     * 获取指定文字绘制高度
     */
    fun getTextHeight(fontsize: Int, text: String, defaultHeight: Int): Int {
        // Works like drawText without touching the printer, so both return the same y for the same
        // text. A single space counts as one 40-unit blank line; anything else adds one itemHeight
        // per wrapped line. Example: font 2 text wrapping into 3 lines from y 100 gives 100 + 3 ×
        // 50 = 250.
        if (TextUtils.equals(" ", text)) {
            return defaultHeight + 40
        } else {
            val allTemp = ArrayList<String>()
            val itemHeight = when (fontsize) {
                1 -> 40
                2 -> 50
                else -> 40
            }
            val allText = getAllTextByMaxLength(text, fontsize, allTemp)
            return if (allText.size > 0) {
                defaultHeight + allText.size * itemHeight
            } else {
                defaultHeight
            }
        }
    }

    /**
     * 获取二维码绘制高度
     */
    fun getQrcodeHeight(qrCodeType: String, defaultHeight: Int): Int {
        // Reserves 200 for type "1" and for unknown types and 250 for type "2", plus a 20 gap;
        // drawQrCode2 advances y by the same amounts. Example: type "2" from y 50 gives 320.
        var height = defaultHeight
        if (TextUtils.equals("1", qrCodeType)) {
            height += 200
        } else if (TextUtils.equals("2", qrCodeType)) {
            height += 250
        } else {
            height += 200
        }
        height += 20
        return height
    }

    /**
     * 大二维码的高度
     */
    fun getQrcodeLargeHeight(defaultHeight: Int): Int {
        return defaultHeight + 250
    }

    /**
     * 获取单个文本所绘制高度，返回ｙ轴值
     */
    fun drawText(tscPrinter: TscPrinter, align: Int, fontsize: Int, text: String, defaultHeight: Int): Int {
        if (TextUtils.equals(" ", text)) {
            return defaultHeight + 40
        } else {
            val allTemp = ArrayList<String>()
            val itemHeight = when (fontsize) {
                1 -> 40
                2 -> 50
                else -> 40
            }
            val allText = getAllTextByMaxLength(text, fontsize, allTemp)
            if (allText.size > 0) {
                for (i in allText.indices) {
                    val y = i * itemHeight + defaultHeight
                    // allText is the same list as allTemp, so this tests for the last wrapped
                    // line. Every earlier line starts at x 50 whatever align is.
                    if (i != allTemp.size - 1) {
                        tscPrinter.drawText(50, y, fontsize, allText[i])
                    } else { // 最后一行打印对齐方式
                        val itemWidth: Int
                        val maxWidth: Int
                        when (fontsize) {
                            1 -> {
                                itemWidth = 40
                                maxWidth = 880
                            }
                            2 -> {
                                itemWidth = 50
                                maxWidth = 800
                            }
                            else -> {
                                itemWidth = 40
                                maxWidth = 880
                            }
                        }
                        // Width is estimated as character count times a fixed per-character width,
                        // not measured. Example: font 1, align 2, "補差價" is 3 × 40 = 120 wide, so x
                        // = (880 − 120) / 2 = 380; align 3 would give 880 − 120 + 100 = 860.
                        val textWidth = allText[i].length * itemWidth
                        val x = when (align) {
                            1 -> { // 居左
                                50
                            }
                            2 -> { // 居中
                                (maxWidth - textWidth) / 2
                            }
                            3 -> { // 居右
                                maxWidth - textWidth + 100
                            }
                            else -> {
                                50
                            }
                        }
                        tscPrinter.drawText(x, y, fontsize, allText[i])
                    }
                }
                return allText.size * itemHeight + defaultHeight
            } else {
                return defaultHeight + itemHeight
            }
        }
    }

    /**
     * 截取文本超过指定宽度后换行
     */
    fun getAllTextByMaxLength(text: String, textsize: Int, allTemp: ArrayList<String>): ArrayList<String> {
        //测量字符串长度
        val mTextPaint = TextPaint()
        // Font code 2 maps to size 36 and every other code to 30, with a 0.9 horizontal scale;
        // these settings decide how many characters fit the 530 wrap width.
        mTextPaint.textScaleX = 0.9f
        mTextPaint.textSkewX = 0f
        val textSize = when (textsize) {
            1 -> 30f
            2 -> 36f
            else -> 30f
        }
        mTextPaint.textSize = textSize
        mTextPaint.strokeWidth = 0.2f
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTextPaint.letterSpacing = 0f
        }

        val length = 530f
        // breakText counts how many leading characters fit in 530, measuring forward. That prefix
        // becomes one line and the rest is wrapped recursively. Lines are appended to the caller's
        // allTemp and that same list is returned, so recursion depth equals the line count.
        val charLength = mTextPaint.breakText(text, true, length, null)
        val prefix = text.substring(0, charLength)
        allTemp.add(prefix)
        val suffix = text.substring(charLength)
        if (!TextUtils.isEmpty(suffix)) {
            getAllTextByMaxLength(suffix, textsize, allTemp)
        }
        return allTemp
    }

    /**
     * 绘制二维码
     */
    fun drawQrCode2(tscPrinter: TscPrinter, text: String, qrCodeType: String, defaultHeight: Int): Int {
        var height = defaultHeight
        // Draws at x 100 from the current y, then advances y exactly as getQrcodeHeight does for
        // the same type.
        tscPrinter.drawQrCode(100, height, text, 8)
        if (TextUtils.equals("1", qrCodeType)) {
            height += 200
        } else if (TextUtils.equals("2", qrCodeType)) {
            height += 250
        } else {
            height += 200
        }
        height += 20
        return height
    }
}
