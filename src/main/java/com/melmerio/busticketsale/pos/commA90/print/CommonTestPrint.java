/*
 * Sends a fixed test page to the POS printer, with content in large and normal text plus a QR code
 * of qrData, and reports the printer state only as a toast message. It uses the same status rule
 * as the other slips: a zero low byte means no paper, and bits 16 to 23 other than 0x80 mean an
 * error described from that value. Anything else counts as working.
 */
package com.melmerio.busticketsale.pos.commA90.print;

import android.content.Context;

import cn.com.lornelix.Printer;

import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.commA90.CommPrintBundle;
import com.melmerio.busticketsale.pos.commA90.POSPrinter;
import com.melmerio.busticketsale.pos.util.PrintUtils;

/**
 * POS A90打印测试
 */
public class CommonTestPrint {
    public static void print(Context context,String content,String qrData){
        POSPrinter posPrinter = new POSPrinter(context);
        posPrinter.open();
        posPrinter.setGray(40);
        posPrinter.addText(CommPrintBundle.getTextLargeCenter(),"测试打印");
        posPrinter.addText(CommPrintBundle.getTextNormalLeft()," ");
        // The same content string appears in both sizes, large here and normal on the next line.
        posPrinter.addText(CommPrintBundle.getTextLargeLeft(),"打印大号文本:"+content);
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(),"打印小号文本:"+content);
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(),"打印二维码:");
        posPrinter.addQrCode(CommPrintBundle.setQrCode(),qrData);
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(),"------------结束打印测试-----------");
        posPrinter.addText(CommPrintBundle.getTextNormalLeft()," ");
        posPrinter.addText(CommPrintBundle.getTextNormalLeft()," ");
        posPrinter.addText(CommPrintBundle.getTextNormalLeft()," ");
        posPrinter.addText(CommPrintBundle.getTextNormalLeft()," ");
        posPrinter.startPrint(new Printer.PrinterListener() {
            @Override
            public void onFinsh() {
            }

            @Override
            public void onError(int error) {
            }
        });
        // No listener is involved here; the result is only shown to the user, and the printer is
        // closed before the toast.
        int status = posPrinter.getStatus();
        int a = (status & 0xFF0000) >> 16;
        posPrinter.close();
        if ((status & 0xFF) == 0) {
            //无纸
            PrintAction.INSTANCE.toast(context,"打印机无纸!");
        } else if (a != 0x80) {
            PrintAction.INSTANCE.toast(context,"打印错误："+ PrintUtils.PrinterStatus(a));
        } else {
            PrintAction.INSTANCE.toast(context,"打印机正常!");
        }
    }
}
