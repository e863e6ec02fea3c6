/*
 * Prints a price-difference receipt on the ICBC A90 printer and reports the outcome through
 * PrintAction. Unlike the ticket printers, it writes each line with addText and uses no
 * PrintTicketBean. It ignores the configured print count, so the job always has a single copy.
 * print checks status, queues the heading, details, notice, operator name and a rule line, then
 * starts the job. Completion and errors arrive in the PrinterListener callbacks.
 */
package com.melmerio.busticketsale.pos.icbcA90.print;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.icbc.smartpos.deviceservice.aidl.PrinterListener;
import com.melmerio.busticketsale.R;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.icbcA90.IcPrinter;
import com.melmerio.busticketsale.pos.icbcA90.IcbcPrintInit;
import com.melmerio.busticketsale.pos.icbcA90.PrinterError;
import com.melmerio.busticketsale.utils.DataUtils;
import com.melmerio.busticketsale.utils.DateUtils;

public class IcbcDifPricePrint {

    public static void print(final Context context, final String payType, final String orderNo, final String amount,
                             final String currency, final String type, final PrintStatusListener listener) {
        try {
            // The status is checked before queuing, so a faulted or paperless printer receives no
            // lines.
            int status = IcPrinter.getInstance(context).getStatus();
            if (status == PrinterError.SUCCESS) {
                IcPrinter.getInstance(context).setGray(10);
                // The heading uses different addText arguments from the detail lines below it.
                IcPrinter.getInstance(context).addText(1, 2, true, false, "補差價");
                IcPrinter.getInstance(context).feedLine(1);
                // The order number and type lines are skipped when null or empty. The amount, pay
                // type and date lines are always printed, and a null amount would print as the
                // text "null" through string concatenation.
                if (!TextUtils.isEmpty(orderNo)) {
                    IcPrinter.getInstance(context).addText(1,0, true, false, "差價費用訂單號:" + orderNo);
                }
                // The currency suffix comes from PrintDataUtil.getCurrency, so the amount string
                // is printed as given, with no formatting here.
                IcPrinter.getInstance(context).addText(1,0, true, false, "差價金额:" + amount + PrintDataUtil.getCurrency(currency));
                if (!TextUtils.isEmpty(type)) {
                    IcPrinter.getInstance(context).addText(1,0, true, false, "差價類型:" + type);
                }
                // The raw payType code is turned into display text by DataUtils.getPayType.
                IcPrinter.getInstance(context).addText(1,0, true, false, "支付方式:" + DataUtils.INSTANCE.getPayType(payType));
                // The date is the device clock at the moment of printing, formatted as yyyyMMdd
                // HH:mm:ss, and is not taken from any argument.
                IcPrinter.getInstance(context).addText(1,0, true, false, "交易日期:" + DateUtils.INSTANCE.getCurDate("yyyyMMdd HH:mm:ss"));
                // The notice text comes from the string resource dif_price_notice.
                IcPrinter.getInstance(context).addText(1,0, true, false, context.getString(R.string.dif_price_notice));
                IcPrinter.getInstance(context).feedLine(1);
                // Prints the user name held by the application.
                IcPrinter.getInstance(context).addText(1,0, true, false, BaseApplication.Companion.getInstance().getUserName());
                IcPrinter.getInstance(context).addText(1, 0, true, false, "-----------------------------");
                // The three-line feed before start advances the paper past the last printed line.
                IcPrinter.getInstance(context).feedLine(3);
                IcPrinter.getInstance(context).start(new PrinterListener.Stub() {
                    @Override
                    public void onFinish() throws RemoteException {
                        PrintAction.INSTANCE.printSuccess(context, listener);
                    }

                    @Override
                    public void onError(int error) throws RemoteException {
                        if (error == PrinterError.ERROR_PAPERENDED) {
                            // Index 0 is passed because the receipt is a single item.
                            PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
                        } else {
                            PrintAction.INSTANCE.printFailed(context, listener, context.getString(IcPrinter.getErrorId(error)));;                        }
                    }
                });
            } else {
                if (status == PrinterError.ERROR_PAPERENDED) {
                    PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
                } else {
                    PrintAction.INSTANCE.printFailed(context, listener, context.getString(IcPrinter.getErrorId(status)));;                }
            }
        } catch (RemoteException e) {
            // Any RemoteException from the printer calls is routed to icbcRemoteErr.
            e.printStackTrace();
            IcbcPrintInit.INSTANCE.icbcRemoteErr(context, listener);
        }
    }
}
