/*
 * Prints a car-rental order slip twice within one print job. The title and sub-heading are worked
 * out before the printer status is checked. When the status is 0, the loop appends the same order
 * details, a QR code of the order number, the sales organisation and the operator name for each of
 * the two copies, then starts the job and reports success. Status -1005 goes to the no-paper retry
 * at index 0, and any other status or a RemoteException reports failure to the listener.
 */
package com.melmerio.busticketsale.pos.n5.print;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hyweb.n5.lib.util.PrinterUtil;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.RentCarOrderPrintBean;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.n5.N5Init;

public class N5RentCarOrderPrint {

    public static void print(Context context, RentCarOrderPrintBean printBean, String saleSystemName, PrintStatusListener listener) throws RemoteException {
        // These lookups sit outside the try block, so anything they throw reaches the caller
        // instead of being turned into a print failure.
        String printTitle = PrintDataUtil.printTitle(context, BaseApplication.Companion.getInstance().getUserInfo().getPrintTitle());
        String sub_head = PrintDataUtil.getSubHead(BaseApplication.Companion.getInstance().getUserInfo().getSubHead());
        try {
            PrinterUtil.registerCallback(N5Init.printCallBack);
            PrinterUtil.unregisterCallback(N5Init.printCallBack);
            int cr = PrinterUtil.getStatus();
            if (0 == cr) {
                // The loop runs exactly twice. Both copies are appended to the buffer before the
                // one startPrint call, so they print as a single job.
                for (int i = 0; i < 2; i++) {
                    PrinterUtil.appendPrnStr(printTitle, 24, 1, true);
                    PrinterUtil.appendPrnStr(sub_head, 24, 1, true);
                    PrinterUtil.appendPrnStr("\n", 24, 3, false);
                    PrinterUtil.appendPrnStr("租车类型：" + printBean.getRentType(), 24, 1, true);
                    // The order number is printed at size 30, larger than the other detail lines
                    // at size 24.
                    PrinterUtil.appendPrnStr("订单號：" + printBean.getOrderNo(), 30, 1, true);
                    PrinterUtil.appendPrnStr("出发城市：" + printBean.getStartCityName(), 24, 1, true);
                    PrinterUtil.appendPrnStr("出发地址：" + printBean.getStartAddr(), 24, 1, true);
                    PrinterUtil.appendPrnStr("到达城市：" + printBean.getEndCityName(), 24, 1, true);
                    PrinterUtil.appendPrnStr("到达地址：" + printBean.getEndAddr(), 24, 1, true);
                    PrinterUtil.appendPrnStr("出发时间：" + printBean.getStartTime(), 24, 1, true);
                    PrinterUtil.appendPrnStr("车辆类型：" + printBean.getCarTye(), 24, 1, true);
                    PrinterUtil.appendPrnStr("用车数量：" + printBean.getCarNum(), 24, 1, true);
                    // The payment line is left out when the order amount is null or empty. It is
                    // not printed as blank.
                    if (!TextUtils.isEmpty(printBean.getOrderAmount())) {
                        PrinterUtil.appendPrnStr("支付金额：" + printBean.getOrderAmount() + " " + printBean.getPayCurrency(), 24, 1, true);
                    }
                    PrinterUtil.appendPrnStr("\n", 24, 3, false);
                    PrinterUtil.appendPrnStr("订单號二维码", 24, 1, true);
                    PrinterUtil.appendPrnStr("\n", 24, 3, false);
                    // The QR code holds the same order number as the text line above it, so the
                    // order can be scanned from either copy.
                    PrinterUtil.appendQRCode(printBean.getOrderNo(), 200, 3, 6, 3);
                    PrinterUtil.appendPrnStr("\n", 24, 3, false);
                    PrinterUtil.appendPrnStr("售票機構：" + saleSystemName, 24, 1, true);
                    // The name of the logged-in user is printed on each copy, below the sales
                    // organisation.
                    PrinterUtil.appendPrnStr(BaseApplication.Companion.getInstance().getUserName(), 24, 1, true);
                    PrinterUtil.appendPrnStr("-----------------------------", 24, 3, true);
                    PrinterUtil.appendPrnStr("\n", 24, 3, false);
                }
                PrinterUtil.startPrint(true,N5Init.printCallBack);
                // Success is reported once for both copies, right after the job is started.
                PrintAction.INSTANCE.printSuccess(context, listener);
            } else if (-1005 == cr) {
                // Both copies belong to one job, so the retry starts at index 0.
                PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
            } else {
                PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            PrintAction.INSTANCE.printFailed(context, listener, "无法连接打印机");
        }
    }

}
