package com.melmerio.busticketsale.pos.paxA920;

import android.graphics.Bitmap;

import com.fenletro.app.zxing.decoding.EncodingHandler;
import com.pax.dal.IPrinter;
import com.pax.dal.entity.EFontTypeAscii;
import com.pax.dal.entity.EFontTypeExtCode;
import com.pax.dal.exceptions.PrinterDevException;

/**
 * Static helpers over the printer from PaxInit. Device exceptions are logged and swallowed, so
 * callers never see a printer failure as an exception. printStatus and startPrint return a
 * status code instead, -99 when the device threw.
 */
public class PaxPrintUtil {
    //初始化打印
    public static void initPrint() {
        try {
            // The print classes call this once per print job, after a status of 0 and before any
            // text is queued.
            PaxInit.INSTANCE.getIPrinter().init();
        } catch (PrinterDevException e) {
            e.printStackTrace();
        }
    }

    //打印机状态
    public static int printStatus() {
        // Returned if getStatus throws. getPrinterStatus maps it to the generic 其它故障 message.
        int status = -99;
        try {
            status = PaxInit.INSTANCE.getIPrinter().getStatus();
        } catch (PrinterDevException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Draws a 300x300 QR bitmap. Any exception, including a failed encode, is only logged and
     * nothing is printed.
     */
    public static void printQr(String content) {
        try {
            Bitmap bitmap = EncodingHandler.createQRImage(content, 300, 300);
            PaxInit.INSTANCE.getIPrinter().printBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印文本信息
     *
     * @param content       打印内容
     * @param contentLength 打印字体 1-大字体   0-小字体
     * @param align         对齐方式  0-居左   1-居中   2-居右
     * @param isBlod        是否黑体
     * @param isNewLine     是否换行
     */
    public static void printText(String content, int contentLength, int align, boolean isBlod, boolean isNewLine) {
        // Only PrinterDevException is caught. For example, a null content with a non-zero align
        // throws from the padding step and reaches the caller.
        try {
            IPrinter printer = PaxInit.INSTANCE.getIPrinter();
            // Large font is 16x32 ASCII with 32x32 CJK glyphs, and small is 12x24 with 24x24. Any
            // value other than 1 selects the small font.
            if (contentLength == 1) {
                printer.fontSet(EFontTypeAscii.FONT_16_32, EFontTypeExtCode.FONT_32_32);
            } else {
                printer.fontSet(EFontTypeAscii.FONT_12_24, EFontTypeExtCode.FONT_24_24);
            }
            // Bold is simulated with a darker gray level, not a bold typeface.
            if (isBlod) {
                printer.setGray(4);
            } else {
                printer.setGray(3);
            }
            // Spacing is set on every call, so a line never inherits spacing from an earlier call.
            printer.spaceSet(Byte.parseByte("0"), Byte.parseByte("4"));
            content = resetPrintContentByAlign(content, contentLength, align);
            printer.printStr(isNewLine ? content + "\n" : content, null);
        } catch (PrinterDevException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印空白行（换行）
     *
     * @param number 需要打印空白行的个数
     */
    public static void printEmptyLine(int number) {
        // Zero or a negative number prints nothing. Each blank line is a full printText call with
        // small font and left align.
        for (int i = 0; i < number; i++) {
            printText(" ", 0, 0, false, true);
        }
    }

    /**
     * 按对齐方式在内容前补空格
     */
    private static String resetPrintContentByAlign(String content, int contentLength, int align) {
        if (align == 0) {
            return content;
        }

        StringBuffer sb = new StringBuffer();
        int textSize = 12;
        if (contentLength == 0) {
            textSize = 16;
        }
        if (contentLength == 1) {
            textSize = 12;
        }
        // Any align other than 0, 1 or 2 falls back to centering.
        int i = (textSize - content.length()) / 2;
        if (1 == align) {
            i = (textSize - content.length()) / 2;
        }
        if (2 == align) {
            // Example, small font, content of 3 characters: right pads 16-3=13 columns (26
            // spaces), while center pads (16-3)/2=6 columns. Content longer than the width gives a
            // negative count, so nothing is padded.
            i = (textSize - content.length());
        }
        for (int j = 0; j < i; j++) {
            sb.append("  ");
        }
        sb.append(content);
        return sb.toString();
    }


    //切纸
    public static void cutPaper() {
        try {
            PaxInit.INSTANCE.getIPrinter().presetCutPaper(0);
        } catch (PrinterDevException e) {
            e.printStackTrace();
        }
    }


    //开始打印
    public static int startPrint() {
        // Returned if start throws, the same value printStatus uses.
        int status = -99;
        try {
            // Output of queued text and bitmaps happens here. Callers invoke it once per job,
            // after the trailing blank lines, and handle the status it returns as they handle the
            // one from printStatus.
            status = PaxInit.INSTANCE.getIPrinter().start();
        } catch (PrinterDevException e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Unlisted codes, including -99 from printStatus or startPrint, give 其它故障. Callers handle 0
     * (ready) and 2 (out of paper) before calling this.
     */
    public static String getPrinterStatus(int printStatus) {
        String error = "";
        if (1 == printStatus) {
            error = "打印机忙";
        } else if (3 == printStatus) {
            error = "打印数据包格式错";
        } else if (4 == printStatus) {
            error = "打印机故障";
        } else if (8 == printStatus) {
            error = "打印机过热";
        } else if (9 == printStatus) {
            error = "打印机电压过低";
        } else if (-16 == printStatus) {
            error = "打印未完成";
        } else if (-4 == printStatus) {
            error = "打印机未安装字库";
        } else if (-2 == printStatus) {
            error = "数据包过长";
        } else {
            error = "其它故障";
        }
        return error;

    }
}
