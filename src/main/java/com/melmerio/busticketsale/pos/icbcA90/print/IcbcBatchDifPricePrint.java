/*
 * Prints every price-difference charge in a single printer job. After a ready status it queues one
 * block per BatchPayDifPriceChargeInfo, feeds two lines and starts, reporting success from
 * onFinish. Paper-out, whether found by the status check or reported to onError, goes to
 * noPaperAndPrintAgain with index 0, since this print has no per-item position. Other codes go to
 * printFailed with the message from IcPrinter.getErrorId, and a RemoteException goes to
 * icbcRemoteErr.
 */
package com.melmerio.busticketsale.pos.icbcA90.print;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.icbc.smartpos.deviceservice.aidl.PrinterListener;
import com.melmerio.busticketsale.R;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.BatchPayDifPriceChargeInfo;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.icbcA90.IcPrinter;
import com.melmerio.busticketsale.pos.icbcA90.IcbcPrintInit;
import com.melmerio.busticketsale.pos.icbcA90.PrinterError;
import com.melmerio.busticketsale.utils.DataUtils;
import com.melmerio.busticketsale.utils.DateUtils;

import java.util.ArrayList;

public class IcbcBatchDifPricePrint {
    /**
     * chargeInfoArrayList must not be null. An empty list queues only the final two-line feed, and
     * that job still starts and reports success when it finishes.
     */
    public static void print(final Context context, final String payType, final ArrayList<BatchPayDifPriceChargeInfo> chargeInfoArrayList,final String  diffType, final PrintStatusListener listener) {
        try {
            int printerStatus = IcPrinter.getInstance(context).getStatus();
            if (printerStatus == PrinterError.SUCCESS) {
                IcPrinter.getInstance(context).setGray(10);
                for (int i = 0; i < chargeInfoArrayList.size(); i++) {
                    BatchPayDifPriceChargeInfo chargeInfo = chargeInfoArrayList.get(i);
                    // The heading uses alignment value 2 and the detail lines use 0. Each block
                    // ends with the user name, a dashed rule and a blank line that separate it
                    // from the next charge.
                    IcPrinter.getInstance(context).addText(1, 2, true, false, "補差價");
                    IcPrinter.getInstance(context).feedLine(1);

                    // The order number, original ticket number and difference type lines are
                    // skipped when null or empty, since TextUtils.isEmpty covers both. The amount,
                    // pay type, date and notice lines are always printed.
                    if(!TextUtils.isEmpty(chargeInfo.getChargeOrderNo())) {
                        IcPrinter.getInstance(context).addText(1, 0, true, false, "差價費用訂單號:"+ chargeInfo.getChargeOrderNo());
                    }
                    if(!TextUtils.isEmpty(chargeInfo.getTicketNo())) {
                        IcPrinter.getInstance(context).addText(1, 0, true, false,"原車票號:"+ chargeInfo.getTicketNo());
                    }
                    // The amount is joined as-is with the currency text from PrintDataUtil, with
                    // no formatting here.
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "差價金额:"+chargeInfo.getChargeAmt()+ PrintDataUtil.getCurrency(chargeInfo.getCurrency()));

                    if(!TextUtils.isEmpty(diffType)){
                        IcPrinter.getInstance(context).addText(1, 0, true, false,"差價類型:"+diffType);
                    }

                    IcPrinter.getInstance(context).addText(1, 0, true, false, "支付方式:"+ DataUtils.INSTANCE.getPayType(payType));

                    // The timestamp is read as each block is queued, before printing starts, so
                    // blocks in one run may differ by the time the loop takes.
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "交易日期:" + DateUtils.INSTANCE.getCurDate("yyyyMMdd HH:mm:ss"));
                    IcPrinter.getInstance(context).addText(1, 0, true, false, context.getString(R.string.dif_price_notice));
                    IcPrinter.getInstance(context).feedLine(1);

                    IcPrinter.getInstance(context).addText(1, 0, true, false, BaseApplication.Companion.getInstance().getUserName());

                    IcPrinter.getInstance(context).addText(1, 0, true, false, "-----------------------------");
                    IcPrinter.getInstance(context).feedLine(1);
                }
                IcPrinter.getInstance(context).feedLine(2);
                IcPrinter.getInstance(context).start(new PrinterListener.Stub() {
                    @Override
                    public void onFinish() {
                        PrintAction.INSTANCE.printSuccess(context,listener);

                    }
                    @Override
                    public void onError(int error) {
                        if (error == PrinterError.ERROR_PAPERENDED) {
                            PrintAction.INSTANCE.noPaperAndPrintAgain(context,0,listener);
                        } else {
                            PrintAction.INSTANCE.printFailed(context,listener,context.getString(IcPrinter.getErrorId(error)));

                        }
                    }
                });
            } else if(printerStatus == PrinterError.ERROR_PAPERENDED) {
                PrintAction.INSTANCE.noPaperAndPrintAgain(context,0,listener);
            }else{
                PrintAction.INSTANCE.printFailed(context,listener,context.getString(IcPrinter.getErrorId(printerStatus)));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            IcbcPrintInit.INSTANCE.icbcRemoteErr(context, listener);
        }
    }
}
