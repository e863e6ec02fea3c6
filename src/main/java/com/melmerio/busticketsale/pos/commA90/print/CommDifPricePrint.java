/*
 * Prints a single price-difference receipt from the given values as one print job. Lines for the
 * order number and difference type appear only when those strings are non-empty. The amount, pay
 * type, current time, notice text and operator name always print. Three blank lines follow to feed
 * paper, and the printer status then decides which listener method runs.
 */
package com.melmerio.busticketsale.pos.commA90.print;

import android.content.Context;
import android.text.TextUtils;

import cn.com.lornelix.Printer;

import com.melmerio.busticketsale.R;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.commA90.CommPrintBundle;
import com.melmerio.busticketsale.pos.commA90.POSPrinter;
import com.melmerio.busticketsale.pos.util.PrintUtils;
import com.melmerio.busticketsale.utils.DataUtils;
import com.melmerio.busticketsale.utils.DateUtils;

public class CommDifPricePrint {

    public static void print(Context context, String payType, String chargeOrderNo, String chargeAmt,
                             String currency, String priceDifType, PrintStatusListener listener){

        POSPrinter mPrinter  = new POSPrinter(context);
        mPrinter.open();
        mPrinter.setGray(40);

        // The heading is right-aligned and followed by a blank line. The detail lines below are
        // left-aligned.
        mPrinter.addText(CommPrintBundle.getTextNormalRight(),"補差價");
        mPrinter.addText(CommPrintBundle.getTextNormalLeft()," ");

        // When chargeOrderNo is null or empty, its line is skipped entirely rather than printed
        // with no value.
        if(!TextUtils.isEmpty(chargeOrderNo)){//如果存在单号
            mPrinter.addText(CommPrintBundle.getTextNormalLeft(), "差價費用訂單號:" + chargeOrderNo);
        }

        // The amount is printed as given, with no formatting, followed by the currency text from
        // PrintDataUtil.
        mPrinter.addText(CommPrintBundle.getTextNormalLeft(), "差價金額:" +
                    chargeAmt + PrintDataUtil.getCurrency(currency));

        if(!TextUtils.isEmpty(priceDifType)){
            mPrinter.addText(CommPrintBundle.getTextNormalLeft(), "差價類型:" + priceDifType);
        }

        mPrinter.addText(CommPrintBundle.getTextNormalLeft(), "支付方式:" +
                    DataUtils.INSTANCE.getPayType(payType));

        // The stamp shows when the receipt was printed, so reprinting changes it.
        mPrinter.addText(CommPrintBundle.getTextNormalLeft(), "交易日期:" +
                    DateUtils.INSTANCE.getCurDate("yyyyMMdd HH:mm:ss"));

        mPrinter.addText(CommPrintBundle.getTextNormalLeft(), context.getString(R.string.dif_price_notice));

        mPrinter.addText(CommPrintBundle.getTextNormalLeft()," ");

        // This prints the operator name from the application singleton as the receipt's signature.
        mPrinter.addText(CommPrintBundle.getTextNormalLeft(), BaseApplication.Companion.getInstance().getUserName());

        mPrinter.addText(CommPrintBundle.getTextNormalLeft(),"------------------------");

        mPrinter.addText(CommPrintBundle.getTextNormalLeft()," ");
        mPrinter.addText(CommPrintBundle.getTextNormalLeft()," ");
        mPrinter.addText(CommPrintBundle.getTextNormalLeft()," ");

        mPrinter.startPrint(new Printer.PrinterListener() {
            @Override
            public void onFinsh() {

            }

            @Override
            public void onError(int i) {

            }
        });

        // The status word is read right after startPrint, because the listener does nothing with
        // the result. Bits 16–23 form the error code, and the low byte is checked for paper.
        int state = mPrinter.getStatus();
        int statu = (state & 0x00FF0000) >> 16;
        mPrinter.close();

        if(((state & 0x000000ff)) == 0x00){
            // Index 0 is passed because this receipt is a single job with nothing to resume
            // partway.
            PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
        }
        else{
            // For example, state 0x00800001 yields statu 0x80 with a nonzero low byte, which leads
            // to printSuccess.
            if(statu != 0x80){//固件判断条件是statu == 0x80就是无错误
                PrintAction.INSTANCE.printFailed(context, listener, PrintUtils.PrinterStatus(statu));
            }else{
                PrintAction.INSTANCE.printSuccess(context, listener);
            }
        }
    }
}
