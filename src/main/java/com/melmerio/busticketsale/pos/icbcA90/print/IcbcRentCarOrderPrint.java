/*
 * Prints a rent-car order slip on the ICBC A90 printer, two identical copies in one job, and
 * reports the result to a PrintStatusListener through PrintAction. The device status is read
 * first. When it is SUCCESS, the gray level is set, both copies are queued line by line from the
 * RentCarOrderPrintBean plus the sales organisation and the logged-in user name, and start() runs
 * the job. Job errors and status errors are routed the same way: paper-out goes to
 * noPaperAndPrintAgain with index 0, and other codes go to printFailed with the text from
 * IcPrinter.getErrorId. A RemoteException raised inside the method is caught and handed to
 * IcbcPrintInit.icbcRemoteErr.
 */
package com.melmerio.busticketsale.pos.icbcA90.print;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.icbc.smartpos.deviceservice.aidl.PrinterListener;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.RentCarOrderPrintBean;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.icbcA90.IcPrinter;
import com.melmerio.busticketsale.pos.icbcA90.IcbcPrintInit;
import com.melmerio.busticketsale.pos.icbcA90.PrinterError;

public class IcbcRentCarOrderPrint {
    public static void print(Context context, RentCarOrderPrintBean showOder,
                             String salesOrg, PrintStatusListener listener) throws RemoteException {
        try {
            int status = IcPrinter.getInstance(context).getStatus();
            if (status == PrinterError.SUCCESS) {
                IcPrinter.getInstance(context).setGray(10);
                // The title and sub-head are read from the current user's info once, outside the
                // loop, so both copies carry the same header text.
                String printTitleStr = PrintDataUtil.printTitle(context, BaseApplication.Companion.getInstance().getUserInfo().getPrintTitle());
                String subHeadStr = PrintDataUtil.getSubHead(BaseApplication.Companion.getInstance().getUserInfo().getSubHead());
                // The loop runs exactly twice and queues the whole slip, separator included, for
                // each copy before the single start() call below. Changing the bound changes how
                // many copies that one job prints.
                for (int i = 0; i < 2; i++) {
                    IcPrinter.getInstance(context).addText(1, 0, true, false, printTitleStr);
                    IcPrinter.getInstance(context).addText(1, 0, true, false, subHeadStr);
                    IcPrinter.getInstance(context).feedLine(1);
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "租车类型：" + showOder.getRentType());
                    IcPrinter.getInstance(context).addText(2, 0, true, false, "订单號：" + showOder.getOrderNo());
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "出发城市：" + showOder.getStartCityName());
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "出发地址：" + showOder.getStartAddr());
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "到达城市：" + showOder.getEndCityName());
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "到达地址：" + showOder.getEndAddr());
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "出发时间：" + showOder.getStartTime());
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "车辆类型：" + showOder.getCarTye());
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "用车数量：" + showOder.getCarNum());
                    // The payment line is left out when the order amount is null or empty, since
                    // TextUtils.isEmpty covers both cases. When the line is printed, the amount
                    // and the currency are separated by a space.
                    if (!TextUtils.isEmpty(showOder.getOrderAmount())) {
                        IcPrinter.getInstance(context).addText(1, 0, true, false, "支付金额：" + showOder.getOrderAmount() + " " + showOder.getPayCurrency());
                    }
                    IcPrinter.getInstance(context).feedLine(1);
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "订单號二维码");
                    // The QR code encodes the same order number that is printed as text above.
                    IcPrinter.getInstance(context).addQrCode(1, 200, showOder.getOrderNo());
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "售票機構：" + salesOrg);
                    IcPrinter.getInstance(context).addText(1, 0, true, false, BaseApplication.Companion.getInstance().getUserName());
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "------------------------------");
                    IcPrinter.getInstance(context).feedLine(1);
                }
                // After the second copy's own feedLine(1), two more lines are fed before the job
                // is started.
                IcPrinter.getInstance(context).feedLine(2);
                // start() only launches the job. Completion or an error code arrives later on the
                // PrinterListener, so print() returns before the outcome is known.
                IcPrinter.getInstance(context).start(new PrinterListener.Stub() {
                    @Override
                    public void onFinish() {
                        PrintAction.INSTANCE.printSuccess(context, listener);
                    }

                    @Override
                    public void onError(int i) {
                        if (i == PrinterError.ERROR_PAPERENDED) {
                            PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
                        } else {
                            PrintAction.INSTANCE.printFailed(context, listener, context.getString(IcPrinter.getErrorId(i)));
                        }
                    }
                });
            } else {
                // A paper-out found before queuing takes the same noPaperAndPrintAgain path as a
                // paper-out reported by the running job.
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
