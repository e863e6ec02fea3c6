/*
 * Stand-in for the HK N5 device SDK (a device that can't be had here): the built-in printer. There is no N5
 * terminal, so the printer is plain: it reports status 0 (ready) and keeps what it is given to print.
 *
 * Print record: each appendPrnStr/appendQRCode call adds one entry to the job ("TEXT <text>" or "QR <data>");
 * startPrint moves the job, in order, into the static list PRINTED and appends the same lines to the file
 * PRINT_FILE ($java.io.tmpdir/n5-printer.txt), followed by a line "END", then reports result 0 to the callback.
 */
package com.hyweb.n5.lib.util;

import android.content.Context;
import android.os.RemoteException;

import com.hyweb.n5.server.aidl.IOnPrintCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrinterUtil {
    public static final List<String> PRINTED = Collections.synchronizedList(new ArrayList<String>());
    public static final File PRINT_FILE = new File(System.getProperty("java.io.tmpdir"), "n5-printer.txt");

    private static final List<String> job = new ArrayList<>();

    public static void initPrinter(Context context) {
    }

    public static void registerCallback(IOnPrintCallback callback) throws RemoteException {
    }

    public static void unregisterCallback(IOnPrintCallback callback) throws RemoteException {
    }

    public static int getStatus() throws RemoteException {
        return 0;
    }

    public static synchronized void appendPrnStr(String text, int size, int align, boolean bold) throws RemoteException {
        job.add("TEXT " + text);
    }

    public static synchronized void appendQRCode(String data, int width, int align, int size, int level) throws RemoteException {
        job.add("QR " + data);
    }

    public static void startPrint(boolean cut, IOnPrintCallback callback) throws RemoteException {
        synchronized (PrinterUtil.class) {
            PRINTED.addAll(job);
            try (Writer out = new OutputStreamWriter(new FileOutputStream(PRINT_FILE, true), StandardCharsets.UTF_8)) {
                for (String line : job) {
                    out.write(line + "\n");
                }
                out.write("END\n");
            } catch (IOException e) {
                e.printStackTrace();
            }
            job.clear();
        }
        if (callback != null) {
            callback.onPrintResult(0);
        }
    }
}
