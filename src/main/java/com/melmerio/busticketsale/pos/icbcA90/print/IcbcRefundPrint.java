/*
 * Prints one refund voucher on the ICBC A90 printer and reports the result to a
 * PrintStatusListener through PrintAction. The printer status is read first. Only when it is
 * SUCCESS are the gray level, the text lines and the paper feed queued on the IcPrinter instance,
 * and then start() runs the queued job and reports back through a PrinterListener callback. A
 * paper-out condition goes to noPaperAndPrintAgain with index 0, whether it is found before
 * queuing or reported by the job. Other error codes are turned into a message through
 * IcPrinter.getErrorId, and a RemoteException from the device service goes to
 * IcbcPrintInit.icbcRemoteErr.
 */
package com.melmerio.busticketsale.pos.icbcA90.print;

import android.content.Context;
import android.os.RemoteException;

import com.icbc.smartpos.deviceservice.aidl.PrinterListener;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.icbcA90.IcPrinter;
import com.melmerio.busticketsale.pos.icbcA90.IcbcPrintInit;
import com.melmerio.busticketsale.pos.icbcA90.PrinterError;
import com.melmerio.busticketsale.utils.DataUtils;
import com.melmerio.busticketsale.utils.StringUtils;

public class IcbcRefundPrint {
    public static void print(Context context, String refundAmt, String fee, String currency,
                             String payType, String tradeDate, PrintStatusListener listener) {
        try {
            // The status is checked before anything is queued, so a printer that is out of paper
            // or faulted gets no partial job. The code read here is examined by the else branch
            // below.
            int status = IcPrinter.getInstance(context).getStatus();
            if (status == PrinterError.SUCCESS) {
                IcPrinter.getInstance(context).setGray(10);
                String subHeadStr = PrintDataUtil.getSubHead(BaseApplication.Companion.getInstance().getUserInfo().getSubHead());
                String printTitleStr = PrintDataUtil.printTitle(context, BaseApplication.Companion.getInstance().getUserInfo().getPrintTitle());
                IcPrinter.getInstance(context).addText(1, 2, true, false, "報銷憑證");
                IcPrinter.getInstance(context).addText(1, 1, true, false, printTitleStr);
                IcPrinter.getInstance(context).addText(1, 1, true, false, subHeadStr);
                // The original paid amount is not passed in; StringUtils.getTotalAmt derives it
                // from refundAmt and fee. Each amount line appends the label that
                // PrintDataUtil.getCurrency returns for the same currency code.
                IcPrinter.getInstance(context).addText(1, 0, true, false, "原支付金額:" + StringUtils.INSTANCE.getTotalAmt(refundAmt, fee) + PrintDataUtil.getCurrency(currency));
                IcPrinter.getInstance(context).addText(1, 0, true, false, "退款金额:" + (refundAmt) + PrintDataUtil.getCurrency(currency));
                IcPrinter.getInstance(context).addText(1, 0, true, false, "退票手續費:" + (fee) + PrintDataUtil.getCurrency(currency));
                IcPrinter.getInstance(context).addText(1, 0, true, false, "支付方式:" + DataUtils.INSTANCE.getPayType(payType));
                IcPrinter.getInstance(context).addText(1, 0, true, false, "交易日期:" + (tradeDate));
                IcPrinter.getInstance(context).addText(1, 0, true, false, "-----------------------------");
                IcPrinter.getInstance(context).feedLine(3);
                // Nothing prints until start() is called. The listener's methods are called later
                // by the device service, so print() returns before the outcome is known and the
                // caller learns the result only through the PrintStatusListener.
                IcPrinter.getInstance(context).start(new PrinterListener.Stub() {
                    @Override
                    public void onFinish() {
                        PrintAction.INSTANCE.printSuccess(context, listener);
                    }

                    @Override
                    public void onError(int i) {
                        if (i == PrinterError.ERROR_PAPERENDED) {
                            // The index passed is 0 because this voucher is a single job with no
                            // per-item position.
                            PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
                        } else {
                            PrintAction.INSTANCE.printFailed(context, listener, context.getString(IcPrinter.getErrorId(i)));
                        }
                    }
                });
            } else {
                if (status == PrinterError.ERROR_PAPERENDED) {
                    PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
                } else {
                    PrintAction.INSTANCE.printFailed(context, listener, context.getString(IcPrinter.getErrorId(status)));
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            IcbcPrintInit.INSTANCE.icbcRemoteErr(context, listener);
        }
    }
}
