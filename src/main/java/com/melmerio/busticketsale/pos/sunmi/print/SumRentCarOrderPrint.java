/*
 * Prints a car rental order receipt twice, one copy after the other, with the user's print title
 * and subhead as header. Each copy lists the order details, an optional payment line, a QR code of
 * the order number, the selling organisation and the current user name. After both copies it feeds
 * two blank lines and reports success. RemoteException is declared and nothing is caught, so
 * failures reach the caller and the listener is not notified.
 */
package com.melmerio.busticketsale.pos.sunmi.print;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.RentCarOrderPrintBean;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.sunmi.utils.AidlUtil;

public class SumRentCarOrderPrint {
    public static void print(Context context, RentCarOrderPrintBean data, String sellerName, PrintStatusListener listener) throws RemoteException {
        String printTitle = PrintDataUtil.printTitle(context, BaseApplication.Companion.getInstance().getUserInfo().getPrintTitle());
        String subHead = PrintDataUtil.getSubHead(BaseApplication.Companion.getInstance().getUserInfo().getSubHead());
        // The loop runs exactly twice to produce two identical copies; each copy ends with a
        // separator and one blank line.
        for (int i = 0; i < 2; i++) {
            AidlUtil.getInstance().printText(printTitle, 24, 0, false, false, true);
            AidlUtil.getInstance().printText(subHead, 24, 0, false, false, true);
            AidlUtil.getInstance().printEmptyLine(1);
            AidlUtil.getInstance().printText("租车类型：" + data.getRentType(), 24, 0, false, false, true);
            // The order number line is printed at size 30, larger than the size 24 lines around
            // it.
            AidlUtil.getInstance().printText("订单號：" + data.getOrderNo(), 30, 0, false, false, true);
            AidlUtil.getInstance().printText("出发城市：" + data.getStartCityName(), 24, 0, false, false, true);
            AidlUtil.getInstance().printText("出发地址：" + data.getStartAddr(), 24, 0, false, false, true);
            AidlUtil.getInstance().printText("到达城市：" + data.getEndCityName(), 24, 0, false, false, true);
            AidlUtil.getInstance().printText("到达地址：" + data.getEndAddr(), 24, 0, false, false, true);
            AidlUtil.getInstance().printText("出发时间：" + data.getStartTime(), 24, 0, false, false, true);
            AidlUtil.getInstance().printText("车辆类型：" + data.getCarTye(), 24, 0, false, false, true);
            AidlUtil.getInstance().printText("用车数量：" + data.getCarNum(), 24, 0, false, false, true);
            // TextUtils.isEmpty treats null and the empty string alike, so either one leaves out
            // the payment line, including its currency.
            if (!TextUtils.isEmpty(data.getOrderAmount())) {
                AidlUtil.getInstance().printText("支付金额：" + data.getOrderAmount() + " " + data.getPayCurrency(), 24, 0, false, false, true);
            }
            AidlUtil.getInstance().printEmptyLine(1);
            AidlUtil.getInstance().printText("订单號二维码", 24, 0, false, false, true);
            // The QR code encodes only the order number string, the same value as the order number
            // text line above.
            AidlUtil.getInstance().printQr(data.getOrderNo(), 6, 3);
            AidlUtil.getInstance().printText("售票機構：" + sellerName, 24, 0, false, false, true);
            AidlUtil.getInstance().printText(BaseApplication.Companion.getInstance().getUserName(), 24, 0, false, false, true);
            AidlUtil.getInstance().printText("-----------------------------", 24, 0, false, false, true);
            AidlUtil.getInstance().printEmptyLine(1);
        }
        AidlUtil.getInstance().printEmptyLine(2);
        PrintAction.INSTANCE.printSuccess(context, listener);
    }
}
