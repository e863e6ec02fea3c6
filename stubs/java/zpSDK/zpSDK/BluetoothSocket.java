/*
 * Stand-in for the zpSDK Bluetooth label printer SDK (a device that can't be had here): the printer connection.
 * No radio is used: ConnectPrinter accepts any well-formed Bluetooth address (and sets ErrorMessage otherwise).
 *
 * Print record: what is written while connected is decoded as GBK (the encoding the app sends) and kept line by
 * line, in order, in the static list PRINTED and appended to the file PRINT_FILE
 * ($java.io.tmpdir/zpsdk-printer.txt). The lines are the page text of zpPrinter ("PAGE ..", "TEXT ..", "QR ..",
 * "PRINT").
 */
package zpSDK.zpSDK;

import android.bluetooth.BluetoothAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BluetoothSocket {
    public static final List<String> PRINTED = Collections.synchronizedList(new ArrayList<String>());
    public static final File PRINT_FILE = new File(System.getProperty("java.io.tmpdir"), "zpsdk-printer.txt");
    public static String ErrorMessage = "";

    private static final BluetoothSocket INSTANCE = new BluetoothSocket();
    private String address;

    public static BluetoothSocket getInstance() {
        return INSTANCE;
    }

    public synchronized boolean ConnectPrinter(String address) {
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            ErrorMessage = "蓝牙地址无效：" + address;
            this.address = null;
            return false;
        }
        ErrorMessage = "";
        this.address = address;
        return true;
    }

    synchronized boolean isConnected() {
        return address != null;
    }

    public synchronized void Write(byte[] data) {
        if (address == null) {
            ErrorMessage = "打印机未连接";
            return;
        }
        String text = new String(data, Charset.forName("GBK"));
        PRINTED.addAll(Arrays.asList(text.split("\n")));
        try (FileOutputStream out = new FileOutputStream(PRINT_FILE, true)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized void disconnect() {
        address = null;
    }
}
