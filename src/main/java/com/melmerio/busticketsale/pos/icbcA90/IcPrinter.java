/*
 * Wraps the IPrinter proxy of the connected device service. The print classes first read
 * getStatus, then queue content with setGray, addText, addQrCode, addImage and feedLine, and
 * finally call start with a PrinterListener that gets onFinish or onError. The single instance is
 * built lazily from ICPrinterAidl.icDeviceService and fetches its printer again whenever that
 * field holds a different IcDeviceService after a rebind. getErrorId turns any status or error
 * code into a string resource for display.
 */
package com.melmerio.busticketsale.pos.icbcA90;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.icbc.smartpos.deviceservice.aidl.IPrinter;
import com.icbc.smartpos.deviceservice.aidl.PrinterListener;
import com.melmerio.busticketsale.R;

import java.util.Hashtable;
import java.util.Map;

public class IcPrinter {

    private IPrinter printer;
    private IcDeviceService service;
    private static final String TAG = "IcPrinter";
    /**
     * Static so that getInstance can pass the context to the lazily built instance; every
     * getInstance call overwrites it.
     */
    private static Context context;
    /**
     * Maps PrinterError codes to message string resources. It is filled once in the static block
     * and read only by getErrorId.
     */
    private static Map<Integer, Integer> errorCodes = new Hashtable<>();

    static {
        errorCodes.put(PrinterError.SUCCESS, R.string.succeed);
        errorCodes.put(PrinterError.SERVICE_CRASH, R.string.service_crash);
        errorCodes.put(PrinterError.REQUEST_EXCEPTION, R.string.request_exception);
        errorCodes.put(PrinterError.ERROR_PAPERENDED, R.string.printer_paper_ended);
        errorCodes.put(PrinterError.ERROR_HARDERR, R.string.printer_hardware_error);
        errorCodes.put(PrinterError.ERROR_OVERHEAT, R.string.printer_overheat);
        errorCodes.put(PrinterError.ERROR_BUFOVERFLOW, R.string.printer_buffer_overflow);
        errorCodes.put(PrinterError.ERROR_LOWVOL, R.string.printer_low_vol);
        errorCodes.put(PrinterError.ERROR_PAPERENDING, R.string.printer_paper_ending);
        errorCodes.put(PrinterError.ERROR_MOTORERR, R.string.printer_engine_error);
        errorCodes.put(PrinterError.ERROR_PENOFOUND, R.string.printer_pe_not_found);
        errorCodes.put(PrinterError.ERROR_PAPERJAM, R.string.printer_paper_jam);
        errorCodes.put(PrinterError.ERROR_NOBM, R.string.printer_no_bm);
        errorCodes.put(PrinterError.ERROR_BUSY, R.string.printer_busy);
        errorCodes.put(PrinterError.ERROR_BMBLACK, R.string.printer_bm_black);
        errorCodes.put(PrinterError.ERROR_WORKON, R.string.printer_power_on);
        errorCodes.put(PrinterError.ERROR_LIFTHEAD, R.string.printer_lift_head);
        errorCodes.put(PrinterError.ERROR_CUTPOSITIONERR, R.string.printer_cutter_position_error);
        errorCodes.put(PrinterError.ERROR_LOWTEMP, R.string.printer_low_temperature);

    }

    /**
     * Reads icDeviceService, so the first getInstance must come after the service has connected.
     * The printer proxy is fetched here and fetched again once the service has been bound anew.
     */
    private IcPrinter(Context context) {
        IcPrinter.context = context;
        service = ICPrinterAidl.getInstance().icDeviceService;
        printer = service.getPrinter();

    }


    public static IcPrinter getInstance(Context context) {
        // Must be assigned before Creator is first touched on the next line, because Creator's
        // initializer passes this static field to the constructor.
        IcPrinter.context = context;
        IcPrinter instance = IcPrinter.Creator.INSTANCE;
        IcDeviceService current = ICPrinterAidl.getInstance().icDeviceService;
        // This is a reference comparison. onServiceConnected builds a new IcDeviceService on each
        // connection, so a mismatch means a rebind happened and the old printer proxy belongs to
        // the previous binder. While the field is null, as after a disconnect, the previous proxy
        // is kept. On the very first call the constructor has already taken the current service,
        // so nothing is fetched twice.
        if (current != null && current != instance.service) {
            instance.service = current;
            instance.printer = current.getPrinter();
        }
        return instance;
    }

    private static class Creator {
        private static final IcPrinter INSTANCE = new IcPrinter(context);
    }

    public int getStatus() throws RemoteException {
        int ret = printer.getStatus();
        Log.d(TAG, "打印机状态，ret:" + ret);
        return ret;
    }

    public void setGray(int gray) throws RemoteException {
        Log.d(TAG, "置灰:" + gray);
        printer.setGray(gray);
    }

    public void addText(int font, int align, boolean newLine, boolean needChangeLargeFont, String text) throws RemoteException {
        // Font, alignment and line flags travel to the service as a Bundle under these key names,
        // together with the text.
        Bundle paramBundle = new Bundle();
        paramBundle.putInt("font", font);
        paramBundle.putInt("align", align);
        paramBundle.putBoolean("newline", newLine);
        paramBundle.putBoolean("needChangeLargeFont", needChangeLargeFont);
        Log.d(TAG, "text:" + text);
        printer.addText(paramBundle, text);
    }

    public void addQrCode(int align, int expectedHeight, String qrCode) throws RemoteException {
        Bundle extParams = new Bundle();
        extParams.putInt("align", align);
        extParams.putInt("expectedHeight", expectedHeight);
        Log.d(TAG, "qrCode:" + qrCode);
        printer.addQrCode(extParams, qrCode);
    }

    public void addImage(int align, int width, int height, byte[] imageByte) throws RemoteException {

        Bundle extParams = new Bundle();
        // The align argument is sent under the "offset" key.
        extParams.putInt("offset", align);
        extParams.putInt("width", width);
        extParams.putInt("height", height);
        printer.addImage(extParams, imageByte);
    }

    public void feedLine(int line) throws RemoteException {
        Log.d(TAG, "走纸，lines:" + line);
        printer.feedLine(line);
    }

    public void start(PrinterListener l) throws RemoteException {
        Log.d(TAG, "启动打印！！");
        // The listener's callbacks come back from the service through the binder. Work done inside
        // them, such as the print classes' call for the next ticket, therefore runs on a binder
        // thread and not on the caller's thread.
        printer.startPrint(l);
    }

    public static int getErrorId(int errorCode) {

        // Any code without an entry falls back to other_error. For example, 0xE5 (ERROR_COMMERR)
        // has no entry and gives other_error, while 0xF0 gives printer_paper_ended.
        if (errorCodes.containsKey(errorCode)) {
            return errorCodes.get(errorCode);
        }
        return R.string.other_error;
    }

}
