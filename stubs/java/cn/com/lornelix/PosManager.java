/*
 * Stand-in for the lornelix Comm-A90 POS SDK device manager (a device that can't be had here): the native access
 * to the terminal, with only the members the in-tree SDK classes (Printer, Basic, Cert, Backup) call.
 * There is no terminal: the secure element, certificate store, serial port, ID code, USB and backup calls all
 * answer -1 (failure). The printer is plain: open/close/end/settings answer 0, status is 0 (ready), and it keeps
 * what it is given to print.
 *
 * Print record: printerBitmap buffers 1-bit raster rows (packed bytes, 8 dots a byte); printerBegin writes the
 * buffered raster as one PBM image $java.io.tmpdir/lornelix-printer-<n>.pbm and records "BITMAP <w>x<h> <file>";
 * printerWrite records "RAW <hex bytes>". Records go, in order, into the static list PRINTED and are appended to
 * PRINT_FILE ($java.io.tmpdir/lornelix-printer.txt).
 */
package cn.com.lornelix;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PosManager {
    public static final List<String> PRINTED = Collections.synchronizedList(new ArrayList<String>());
    public static final File PRINT_FILE = new File(System.getProperty("java.io.tmpdir"), "lornelix-printer.txt");

    private static final PosManager INSTANCE = new PosManager();
    private static int imageCount;

    private final ByteArrayOutputStream raster = new ByteArrayOutputStream();
    private int rasterBytesPerRow;
    private int rasterRows;

    public static PosManager create() {
        return INSTANCE;
    }

    public Printer printer(Context context) {
        return new Printer(context);
    }

    // ---- printer ----
    public int printerOpen() {
        return 0;
    }

    public int printerClose() {
        return 0;
    }

    public int printerEnd() {
        return 0;
    }

    public int printerQueryStatus() {
        return 0;
    }

    public int printerSetClarity(int clarity) {
        return 0;
    }

    public int printerSetPrintSpeed(int speed) {
        return 0;
    }

    public int printerSetVoltage(int voltage) {
        return 0;
    }

    public synchronized int printerClearBuffer() {
        raster.reset();
        rasterRows = 0;
        return 0;
    }

    public int printerClearDriverBuffer() {
        return printerClearBuffer();
    }

    public synchronized int printerBitmap(int align, byte[] data, int width, int height) {
        if (height <= 0 || data == null) {
            return -1;
        }
        int bytesPerRow = data.length / height;
        if (rasterRows > 0 && bytesPerRow != rasterBytesPerRow) {
            return -1;
        }
        rasterBytesPerRow = bytesPerRow;
        raster.write(data, 0, bytesPerRow * height);
        rasterRows += height;
        return 0;
    }

    public synchronized int printerBegin() {
        if (rasterRows == 0) {
            return 0;
        }
        File image = new File(System.getProperty("java.io.tmpdir"), "lornelix-printer-" + (++imageCount) + ".pbm");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(("P4\n" + rasterBytesPerRow * 8 + " " + rasterRows + "\n").getBytes(StandardCharsets.US_ASCII));
            raster.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        record("BITMAP " + rasterBytesPerRow * 8 + "x" + rasterRows + " " + image.getPath());
        raster.reset();
        rasterRows = 0;
        return 0;
    }

    public int printerWrite(byte[] data, int length) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < length; i++) {
            hex.append(String.format("%02x", data[i]));
        }
        record("RAW " + hex);
        return length;
    }

    public int printerPaperFeed(int offset) {
        return 0;
    }

    private static void record(String line) {
        PRINTED.add(line);
        try (FileOutputStream out = new FileOutputStream(PRINT_FILE, true)) {
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // ---- system, secure element, card reader (no device: -1) ----
    public int _getRandom(byte[] buffer) {
        return -1;
    }

    public int changeUSB(int mode) {
        return -1;
    }

    public int setEncrypt(int mode) {
        return -1;
    }

    public int get_se_status() {
        return -1;
    }

    public int readSeFlash(int address, byte[] data) {
        return -1;
    }

    public int writeSeFlash(int address, byte[] data, int length) {
        return -1;
    }

    public int checkPermission(int appUid, String serviceName) {
        return -1;
    }

    public int stopCommand() {
        return -1;
    }

    public int getTemperAttackCode() {
        return -1;
    }

    public int setCardReaderConfig(byte[] config, int length) {
        return -1;
    }

    public int testSerialport(byte[] in, byte[] out) {
        return -1;
    }

    public int readSmartposIDCode(byte[] buffer) {
        return -1;
    }

    public int writeSmartposIDCode(byte[] data) {
        return -1;
    }

    // ---- certificates (no device: -1) ----
    public int certGetAllCertList(Integer certCount, byte[] certs, Integer infoCount, byte[] infos) {
        return -1;
    }

    public int certGetClientTrustRootCert(int id, byte[] cert) {
        return -1;
    }

    public int certStoreClientTrustRootCert(int id, byte[] cert) {
        return -1;
    }

    public int certGetAllAcquirerCert(int id, byte[] cert) {
        return -1;
    }

    public int certStoreAcquirerCert(int id, byte[] cert) {
        return -1;
    }

    // ---- backup (no device: -1) ----
    public int backup(byte[] srcPath, byte[] outPath, int mode) {
        return -1;
    }
}
