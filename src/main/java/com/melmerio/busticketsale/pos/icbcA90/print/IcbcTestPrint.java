/*
 * Runs a printer test page: a title, the given text at two sizes, a QR code for qrstr and an end
 * marker, then starts the job. The result is shown only as a toast. There is no status check and
 * no PrintStatusListener, and a RemoteException from any printer call propagates to the caller.
 */
package com.melmerio.busticketsale.pos.icbcA90.print;

import android.content.Context;
import android.os.RemoteException;

import com.icbc.smartpos.deviceservice.aidl.PrinterListener;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.icbcA90.IcPrinter;
import com.melmerio.busticketsale.pos.icbcA90.PrinterError;

public class IcbcTestPrint {
    public static void print(Context context, String bigstr, String qrstr) throws RemoteException {
        IcPrinter.getInstance(context).addText(2,1,true,false,"测试打印");
        IcPrinter.getInstance(context).feedLine(1);
        // bigstr is printed twice, first with a first argument of 2 and then with 1, matching the
        // large-text and small-text labels.
        IcPrinter.getInstance(context).addText(2,0,true,false,"打印大号文本:" +bigstr);
        IcPrinter.getInstance(context).addText(1,0,true,false,"打印小号文本:" +bigstr);
        IcPrinter.getInstance(context).addText(1,0,true,false,"打印二维码:");
        IcPrinter.getInstance(context).addQrCode(1,200,qrstr);
        IcPrinter.getInstance(context).addText(1,0,true,false,"----------结束打印测试----------");
        IcPrinter.getInstance(context).feedLine(4);
        IcPrinter.getInstance(context).start(new PrinterListener.Stub() {
            @Override
            public void onError(int i) throws RemoteException {
                // 240: printer is out of paper
                if (i == PrinterError.ERROR_PAPERENDED){
                    PrintAction.INSTANCE.toast(context,"打印机无纸!");

                }else {
                    PrintAction.INSTANCE.toast(context,"打印错误："+context.getString(IcPrinter.getErrorId(i)));
                }
            }

            @Override
            public void onFinish() throws RemoteException {
                // The normal-status toast comes only from onFinish, so a page that ends in onError
                // never shows it.
                PrintAction.INSTANCE.toast(context,"打印机正常!");
            }
        });
    }

}
