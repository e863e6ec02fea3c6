/*
 * Runs a test print on the N5 printer and reports the printer state with a toast instead of a
 * listener. When the status is 0 it prints sample text at sizes 36 and 24 and a QR code built from
 * code. Other statuses and connection errors each show their own toast.
 */
package com.melmerio.busticketsale.pos.n5.print;

import android.content.Context;
import android.os.RemoteException;

import com.hyweb.n5.lib.util.PrinterUtil;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.n5.N5Init;

public class N5PrintTest {

    public static void print(Context context, String bigText,String code) {

        try {
            PrinterUtil.registerCallback(N5Init.printCallBack);
            PrinterUtil.unregisterCallback(N5Init.printCallBack);
            int cr = PrinterUtil.getStatus();
            if (0 == cr) {
                PrinterUtil.appendPrnStr("测试打印", 36, 3, true);
                PrinterUtil.appendPrnStr("\n", 24, 3, false);
                // The same bigText is printed at size 36 and at size 24, so the two lines show the
                // difference between the sizes.
                PrinterUtil.appendPrnStr("打印大号文本:" + bigText, 36, 1, true);
                PrinterUtil.appendPrnStr("打印小号文本:" + bigText, 24, 1, true);
                PrinterUtil.appendPrnStr("打印二维码:", 24, 1, true);
                PrinterUtil.appendQRCode(code, 240, 1, 6, 3);
                PrinterUtil.appendPrnStr("----------结束打印测试----------", 24, 1, true);
                PrinterUtil.startPrint(true,N5Init.printCallBack);
                // The "printer OK" toast appears as soon as the job is started, before its result
                // comes back.
                PrintAction.INSTANCE.toast(context,"打印机正常!");
            } else if (-1005 == cr) {
                PrintAction.INSTANCE.toast(context,"打印机缺纸!");
            } else {
                PrintAction.INSTANCE.toast(context,"打印机无法正常打印，请联系管理员!");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            PrintAction.INSTANCE.toast(context,"无法连接打印机!");
        }

    }

}
