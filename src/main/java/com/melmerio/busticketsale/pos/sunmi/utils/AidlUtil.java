/*
 * Sunmi built-in printer helper of the print classes. The Sunmi printer service itself is a device that can't be
 * had here (and no Sunmi SDK is referenced by the project), so nothing is sent to a device: what would be printed is
 * kept, in order, in the static list PRINTED ("TEXT <text>", "QR <data>", "FEED <lines>") and appended to the file
 * PRINT_FILE ($java.io.tmpdir/sunmi-printer.txt).
 *
 * The *2 methods take and return the running count of paper lines submitted so far (the print classes chain it and
 * use the total to pace the next ticket): a text adds the rows it wraps to on the 384-dot paper (a CJK character
 * is as wide as the font size, other characters half as wide), a QR code adds its height in 24-dot rows, an empty
 * line adds one row. Printing before connectPrinterService raises SumPrintException.
 */
package com.melmerio.busticketsale.pos.sunmi.utils;

import android.content.Context;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melmerio.busticketsale.pos.sunmi.SumPrintException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AidlUtil {
    public static final List<String> PRINTED = Collections.synchronizedList(new ArrayList<String>());
    public static final File PRINT_FILE = new File(System.getProperty("java.io.tmpdir"), "sunmi-printer.txt");

    private static final int PAPER_DOTS = 384;
    private static final int ROW_DOTS = 24;
    private static final AidlUtil INSTANCE = new AidlUtil();

    private Context context;

    public static AidlUtil getInstance() {
        return INSTANCE;
    }

    public void connectPrinterService(Context context) {
        this.context = context.getApplicationContext();
    }

    public void printText(String text, float size, int align, boolean bold, boolean underline, boolean newline) {
        printText2(text, size, align, bold, underline, newline, 0);
    }

    public int printText2(String text, float size, int align, boolean bold, boolean underline, boolean newline, int lastSubmitLine) {
        submit("TEXT " + text);
        if (!newline) {
            return lastSubmitLine;
        }
        float width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += text.charAt(i) < 0x2E80 ? size / 2 : size;
        }
        return lastSubmitLine + Math.max(1, (int) Math.ceil(width / PAPER_DOTS));
    }

    public void printQr(String data, int moduleSize, int errorLevel) {
        printQr2(data, moduleSize, errorLevel, 0);
    }

    public int printQr2(String data, int moduleSize, int errorLevel, int lastSubmitLine) {
        submit("QR " + data);
        try {
            int modules = new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, 0, 0).getHeight();
            return lastSubmitLine + (int) Math.ceil(modules * moduleSize / (double) ROW_DOTS);
        } catch (WriterException e) {
            throw new SumPrintException(-1, "二维码生成失败：" + e.getMessage());
        }
    }

    public void printEmptyLine(int lines) {
        printEmptyLine2(lines, 0);
    }

    public int printEmptyLine2(int lines, int lastSubmitLine) {
        submit("FEED " + lines);
        return lastSubmitLine + lines;
    }

    private void submit(String line) {
        if (context == null) {
            throw new SumPrintException(-1, "打印机未连接");
        }
        PRINTED.add(line);
        try (FileOutputStream out = new FileOutputStream(PRINT_FILE, true)) {
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
