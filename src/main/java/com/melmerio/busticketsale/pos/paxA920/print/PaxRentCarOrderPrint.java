/*
 * Prints a rental-car order receipt on the PAX printer. It checks the printer status first, queues
 * two identical copies of the order layout into a single job, then starts that job and reports the
 * outcome to the listener through PrintAction. Status 0 lets printing go ahead. A status or
 * startPrint result of 2 goes to noPaperAndPrintAgain with index 0. Any other code goes to
 * printFailed, with its text taken from getPrinterStatus.
 */
package com.melmerio.busticketsale.pos.paxA920.print;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.RentCarOrderPrintBean;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.paxA920.PaxPrintUtil;

/*
 * 包车订单
 * */
public class PaxRentCarOrderPrint {

    public static void print(Context context, RentCarOrderPrintBean data, String AgentName, PrintStatusListener listener) throws RemoteException {
        // The title and sub-heading come from the logged-in user's info. They are built once,
        // before the copy loop, and reused for both copies.
        String printTitile = PrintDataUtil.printTitle(context,  BaseApplication.Companion.getInstance().getUserInfo().getPrintTitle());
        String subHead = PrintDataUtil.getSubHead(BaseApplication.Companion.getInstance().getUserInfo().getSubHead());

        int status = PaxPrintUtil.printStatus();
        if (status == 0) {
            // initPrint is called once, outside the copy loop, so both copies land in the same job
            // and are sent by one startPrint call.
            PaxPrintUtil.initPrint();
            // The loop runs exactly twice, giving two identical copies. Each copy ends with a
            // dashed line and a blank line, which separate it from the next.
            for (int i = 0; i < 2; i++) {
                PaxPrintUtil.printText(printTitile, 0, 1, true, true);
                PaxPrintUtil.printText(subHead, 0, 1, true, true);
                PaxPrintUtil.printEmptyLine(1);
                PaxPrintUtil.printText("租车类型："+data.getRentType(), 0, 0, true, true);
                PaxPrintUtil.printText("订单號："+data.getOrderNo(), 1, 0, true, true);
                PaxPrintUtil.printText("出发城市："+data.getStartCityName(), 0, 0, true, true);
                PaxPrintUtil.printText("出发地址："+data.getStartAddr(), 0, 0, true, true);
                PaxPrintUtil.printText("到达城市："+data.getEndCityName(), 0, 0, true, true);
                PaxPrintUtil.printText("到达地址："+data.getEndAddr(), 0, 0, true, true);
                PaxPrintUtil.printText("出发时间："+data.getStartTime(), 0, 0, true, true);
                PaxPrintUtil.printText("车辆类型："+data.getCarTye(), 0, 0, true, true);
                PaxPrintUtil.printText("用车数量："+data.getCarNum(), 0, 0, true, true);
                // The amount line is left out when the amount is null or empty, since
                // TextUtils.isEmpty covers both. Otherwise the currency follows after one space,
                // so amount "120" with currency "X" prints "120 X".
                if (!TextUtils.isEmpty(data.getOrderAmount())) {
                    PaxPrintUtil.printText("支付金额："+data.getOrderAmount()+" "+data.getPayCurrency(), 0, 0, true, true);
                }
                PaxPrintUtil.printEmptyLine(1);
                // The QR code below encodes the same order number printed near the top of the
                // copy.
                PaxPrintUtil.printText("订单號二维码", 0, 0, true, true);
                /* 二维码 */
                PaxPrintUtil.printQr(data.getOrderNo());
                /* 底部内容 */
                PaxPrintUtil.printText("售票機構："+AgentName, 0, 0, true, true);
                PaxPrintUtil.printText(BaseApplication.Companion.getInstance().getUserName(), 0, 0, true, true);
                PaxPrintUtil.printText("-----------------------------", 0, 1, true, true);
                PaxPrintUtil.printEmptyLine(1);
            }
            PaxPrintUtil.printEmptyLine(3);
            // Nothing is printed until this call. Success is reported only when it returns 0.
            int printResult = PaxPrintUtil.startPrint();
            if (printResult == 0) {
                PrintAction.INSTANCE.printSuccess(context, listener);
            } else if (printResult == 2) {
                // The retry index is 0 because the whole order is one job, so a retry reprints
                // both copies.
                PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
            } else {
                PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(printResult));
            }
        } else if (status == 2) {
            // With status 2 nothing has been queued yet, so the retry likewise starts from 0.
            PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
        } else {
            PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(status));
        }
    }

}
