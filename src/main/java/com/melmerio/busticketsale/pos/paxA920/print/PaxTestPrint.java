/*
 * Prints a test page on the PAX printer: a heading, the given text in large and small size, and a
 * QR code of the given content. It then shows a toast with the printer status read before
 * printing. The job starts whatever the status is, and the listener and PrintAction result paths
 * are not used.
 */
package com.melmerio.busticketsale.pos.paxA920.print;

import android.content.Context;

import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.paxA920.PaxPrintUtil;

/*
 * PAX打印测试
 * */
public class PaxTestPrint {
    public static void print(Context context, String printBigText, String printQrContent) {
        // Here initPrint comes before the status check. The other printers check the status first.
        PaxPrintUtil.initPrint();

        /* 检查打印机状态 */
        int status = PaxPrintUtil.printStatus();
        System.out.println(" -- printStatus:" + status);

        PaxPrintUtil.printText("测试打印", 1, 1, true, true);
        PaxPrintUtil.printEmptyLine(1);
        PaxPrintUtil.printText("打印大号文本:"+printBigText, 1, 0, true, true);
        PaxPrintUtil.printText("打印小号文本:"+printBigText, 0, 0, false, true);
        PaxPrintUtil.printText("打印二维码:", 0, 0, false, true);
        PaxPrintUtil.printQr(printQrContent);
        PaxPrintUtil.printText("----------结束打印测试----------", 0, 0, false, true);
        PaxPrintUtil.printEmptyLine(4);
        // The startPrint result is ignored. The toast below shows the status read earlier, not the
        // outcome of this job.
        PaxPrintUtil.startPrint();
        PrintAction.INSTANCE.toast(context, "打印机状态："+status);
    }
}
