/*
 * Prints one price-difference slip for each entry of a batch, all queued into a single print job.
 * Each slip shows the order number and original ticket number when present, the amount with
 * currency, the shared difference type, the pay type, the current time, a notice, the operator
 * name and a separator. One status check after the job decides whether the listener hears success,
 * failure or paper-out.
 */
package com.melmerio.busticketsale.pos.commA90.print;

import android.content.Context;
import android.text.TextUtils;

import cn.com.lornelix.Printer;

import com.melmerio.busticketsale.R;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.BatchPayDifPriceChargeInfo;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.commA90.CommPrintBundle;
import com.melmerio.busticketsale.pos.commA90.POSPrinter;
import com.melmerio.busticketsale.pos.util.PrintUtils;
import com.melmerio.busticketsale.utils.DataUtils;
import com.melmerio.busticketsale.utils.DateUtils;

import java.util.ArrayList;

public class CommBatchDifPricePrint {

    public static void print(Context context, String payType, ArrayList<BatchPayDifPriceChargeInfo> difPriceChargeList,
                             String difPriceChargeType, PrintStatusListener listener){

        // A single printer handle is opened for the whole batch, and the status is checked once at
        // the end.
        POSPrinter mPrinter  = new POSPrinter(context);
        mPrinter.open();
        mPrinter.setGray(40);

        // With an empty list no slips are queued. Only the trailing blank lines print, and success
        // is still reported if the status is clean.
        for (int i = 0; i < difPriceChargeList.size(); i++){

            BatchPayDifPriceChargeInfo difPriceInfo = difPriceChargeList.get(i);

            mPrinter.addText(CommPrintBundle.getTextNormalRight(),"補差價");
            mPrinter.addText(CommPrintBundle.getTextNormalLeft()," ");

            // The order number and original ticket number lines are omitted when empty or null, so
            // slips can differ in length.
            if(!TextUtils.isEmpty(difPriceInfo.getChargeOrderNo())){//如果存在单号
                mPrinter.addText(CommPrintBundle.getTextNormalLeft(), "差價費用訂單號:" + difPriceInfo.getChargeOrderNo());
            }

            if(!TextUtils.isEmpty(difPriceInfo.getTicketNo())) {//如果存在原车票号
                mPrinter.addText(CommPrintBundle.getTextNormalLeft(), "原車票號:" + difPriceInfo.getTicketNo());
            }

            mPrinter.addText(CommPrintBundle.getTextNormalLeft(), "差價金額:" +
                    difPriceInfo.getChargeAmt() + PrintDataUtil.getCurrency(difPriceInfo.getCurrency()));


            // The same difference type is printed on every slip in the batch.
            if(!TextUtils.isEmpty(difPriceChargeType)){
                mPrinter.addText(CommPrintBundle.getTextNormalLeft(), "差價類型:" + difPriceChargeType);
            }

            mPrinter.addText(CommPrintBundle.getTextNormalLeft(), "支付方式:" +
                    DataUtils.INSTANCE.getPayType(payType));

            // This is the time of printing, not of the charge, so a reprint shows a new date.
            mPrinter.addText(CommPrintBundle.getTextNormalLeft(), "交易日期:" +
                    DateUtils.INSTANCE.getCurDate("yyyyMMdd HH:mm:ss"));

            mPrinter.addText(CommPrintBundle.getTextNormalLeft(), context.getString(R.string.dif_price_notice));

            mPrinter.addText(CommPrintBundle.getTextNormalLeft()," ");

            // The logged-in operator's name appears as the signature line.
            mPrinter.addText(CommPrintBundle.getTextNormalLeft(), BaseApplication.Companion.getInstance().getUserName());

            mPrinter.addText(CommPrintBundle.getTextNormalLeft(),"------------------------");
            mPrinter.addText(CommPrintBundle.getTextNormalLeft()," ");
        }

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

        // Bits 16–23 carry the error code, and the low byte is treated as a paper flag. For
        // example, 0x00800000 has low byte 0 and leads to the paper-out path.
        int state = mPrinter.getStatus();
        int statu = (state & 0x00FF0000) >> 16;
        mPrinter.close();

        if(((state & 0x000000ff)) == 0x00){
            // The whole batch is one job, so there is no per-slip position to resume from.
            PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
        }
        else{
            if(statu != 0x80){//固件判断条件是statu == 0x80就是无错误
                PrintAction.INSTANCE.printFailed(context, listener, PrintUtils.PrinterStatus(statu));
            }else{
                PrintAction.INSTANCE.printSuccess(context, listener);
            }
        }
    }
}
