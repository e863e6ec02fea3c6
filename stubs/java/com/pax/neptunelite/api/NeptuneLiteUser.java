/*
 * Stand-in for the PAX A920 DAL SDK (a device that can't be had here): the entry point that hands out the device
 * handle. There is no PAX terminal, so the handle is plain: the serial number is read from the system property
 * "pax.sn" (empty when unset) and the printer reports status 0 (ready) and keeps what it is given to print.
 *
 * Print record: each printStr/printBitmap call adds one entry to the printer's buffer ("TEXT <text>" or
 * "BITMAP <width>x<height>"); start() moves the buffer, in order, into the static list PRINTED and appends the
 * same lines to the file PRINT_FILE ($java.io.tmpdir/pax-printer.txt), followed by a line "END".
 */
package com.pax.neptunelite.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.pax.dal.IDAL;
import com.pax.dal.IDeviceInfo;
import com.pax.dal.IPrinter;
import com.pax.dal.ISys;
import com.pax.dal.entity.BaseInfo;
import com.pax.dal.entity.EFontTypeAscii;
import com.pax.dal.entity.EFontTypeExtCode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NeptuneLiteUser {
    public static final List<String> PRINTED = Collections.synchronizedList(new ArrayList<String>());
    public static final File PRINT_FILE = new File(System.getProperty("java.io.tmpdir"), "pax-printer.txt");

    private static final NeptuneLiteUser INSTANCE = new NeptuneLiteUser();
    private final IDAL dal = new Dal();

    public static NeptuneLiteUser getInstance() {
        return INSTANCE;
    }

    public IDAL getDal(Context context) {
        return dal;
    }

    private static class Dal implements IDAL {
        private final IPrinter printer = new Printer();
        private final IDeviceInfo deviceInfo = new IDeviceInfo() {
        };

        @Override
        public ISys getSys() {
            return new ISys() {
                @Override
                public BaseInfo getBaseInfo() {
                    return new BaseInfo(System.getProperty("pax.sn", ""));
                }
            };
        }

        @Override
        public IPrinter getPrinter() {
            return printer;
        }

        @Override
        public IDeviceInfo getDeviceInfo() {
            return deviceInfo;
        }
    }

    private static class Printer implements IPrinter {
        private final List<String> buffer = new ArrayList<>();

        @Override
        public synchronized void init() {
            buffer.clear();
        }

        @Override
        public int getStatus() {
            return 0;
        }

        @Override
        public void fontSet(EFontTypeAscii ascii, EFontTypeExtCode extCode) {
        }

        @Override
        public void setGray(int level) {
        }

        @Override
        public void spaceSet(byte wordSpace, byte lineSpace) {
        }

        @Override
        public synchronized void printStr(String text, String charset) {
            buffer.add("TEXT " + text);
        }

        @Override
        public synchronized void printBitmap(Bitmap bitmap) {
            buffer.add("BITMAP " + bitmap.getWidth() + "x" + bitmap.getHeight());
        }

        @Override
        public void presetCutPaper(int mode) {
        }

        @Override
        public synchronized int start() {
            PRINTED.addAll(buffer);
            try (Writer out = new OutputStreamWriter(new FileOutputStream(PRINT_FILE, true), StandardCharsets.UTF_8)) {
                for (String line : buffer) {
                    out.write(line + "\n");
                }
                out.write("END\n");
            } catch (IOException e) {
                e.printStackTrace();
            }
            buffer.clear();
            return 0;
        }
    }
}
