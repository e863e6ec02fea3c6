/*
 * Prints a fixed test slip through AidlUtil, with the given text in large and small sizes and a QR
 * code of qrCode, then shows a toast.
 */
package com.melmerio.busticketsale.pos.sunmi.print;

import android.content.Context;

import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.sunmi.utils.AidlUtil;

public class SumTestPrint {

    public static void print(Context context,String text,String qrCode){
        AidlUtil.getInstance().printText( "测试打印", 30, 1, false, false,true);
        //空白行
        AidlUtil.getInstance().printEmptyLine(1);

        AidlUtil.getInstance().printText( "打印大号文本:"+text, 30, 0, false, false,true);
        AidlUtil.getInstance().printText( "打印小号文本:"+text, 24, 0, false, false,true);
        AidlUtil.getInstance().printText( "打印二维码:", 24, 0, false, false,true);
        // This uses the plain printQr, which returns no height, since nothing here needs a pause.
        AidlUtil.getInstance().printQr(qrCode,6,3);

        AidlUtil.getInstance().printText( "----------结束打印测试----------", 24, 0, false, false,true);

        AidlUtil.getInstance().printEmptyLine(3);
        // The toast follows the print calls directly, and none of their results are checked.
        PrintAction.INSTANCE.toast(context, "打印机正常!");

    }

}
