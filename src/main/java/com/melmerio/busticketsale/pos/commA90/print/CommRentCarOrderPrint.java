/*
 * Prints a charter order slip twice into one printer buffer and sends it as a single job. Each
 * copy carries the header, rental type, order number, route, departure time, vehicle type and
 * count, an optional amount, a QR code of the order number and the issuing company and user.
 * Because both copies go out together, one status check after printing decides the only listener
 * callback for the pair.
 */
package com.melmerio.busticketsale.pos.commA90.print;

import android.content.Context;
import android.text.TextUtils;

import cn.com.lornelix.Printer;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.RentCarOrderPrintBean;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.commA90.CommPrintBundle;
import com.melmerio.busticketsale.pos.commA90.POSPrinter;
import com.melmerio.busticketsale.pos.util.PrintUtils;

public class CommRentCarOrderPrint {
    /**
     * 包车下单打印
     */
    public static void print(Context context, RentCarOrderPrintBean rentCarOrderPrintBean ,String companyName, PrintStatusListener printStatusListener){
        POSPrinter printer = new POSPrinter(context);
        printer.open();
        printer.setGray(40);
        // 打印两联
        for(int i = 0; i < 2; i++) {
            String title = PrintDataUtil.printTitle(context, BaseApplication.Companion.getInstance().getUserInfo().getPrintTitle());
            String enterprise = PrintDataUtil.getSubHead(BaseApplication.Companion.getInstance().getUserInfo().getSubHead());
            printer.addText( CommPrintBundle.getTextNormalCenter(), title);
            printer.addText( CommPrintBundle.getTextNormalCenter(), enterprise);
            printer.addText( CommPrintBundle.getTextNormalLeft(), " ");
            printer.addText( CommPrintBundle.getTextNormalLeft() , "租车类型：" + rentCarOrderPrintBean.getRentType());
            // The order number is printed in large text here and is also encoded in the QR code
            // below, so both show the same value.
            printer.addText( CommPrintBundle.getTextLargeLeft(), "订单號：" + rentCarOrderPrintBean.getOrderNo());
            printer.addText( CommPrintBundle.getTextNormalLeft() , "出发城市：" + rentCarOrderPrintBean.getStartCityName());
            printer.addText( CommPrintBundle.getTextNormalLeft() , "出发地址：" + rentCarOrderPrintBean.getStartAddr());
            printer.addText( CommPrintBundle.getTextNormalLeft() , "到达城市：" + rentCarOrderPrintBean.getEndCityName());
            printer.addText( CommPrintBundle.getTextNormalLeft() , "到达地址：" + rentCarOrderPrintBean.getEndAddr());
            printer.addText( CommPrintBundle.getTextNormalLeft() , "出发时间：" + rentCarOrderPrintBean.getStartTime());
            printer.addText( CommPrintBundle.getTextNormalLeft() , "车辆类型：" + rentCarOrderPrintBean.getCarTye());
            printer.addText( CommPrintBundle.getTextNormalLeft() , "用车数量：" + rentCarOrderPrintBean.getCarNum());
            // TextUtils.isEmpty is true for null and empty text, so the amount and currency line
            // appears only when an amount is set.
            if(!TextUtils.isEmpty(rentCarOrderPrintBean.getOrderAmount())){
                printer.addText( CommPrintBundle.getTextNormalLeft(), "支付金额："+ rentCarOrderPrintBean.getOrderAmount() + " " + rentCarOrderPrintBean.getPayCurrency());
            }
            printer.addText( CommPrintBundle.getTextNormalLeft(), " ");
            printer.addText( CommPrintBundle.getTextNormalLeft(), "订单號二维码");
            printer.addQrCode( CommPrintBundle.setQrCode(), rentCarOrderPrintBean.getOrderNo());
            printer.addText( CommPrintBundle.getTextNormalLeft(), "售票機構：" + companyName);
            printer.addText( CommPrintBundle.getTextNormalLeft(), BaseApplication.Companion.getInstance().getUserName());
            printer.addText( CommPrintBundle.getTextNormalCenter(), "-----------------------------");
            // A blank line ends each copy, so the second copy starts one line below the first
            // copy's separator.
            printer.addText(CommPrintBundle.getTextNormalLeft(), " ");
        }
        printer.addText( CommPrintBundle.getTextNormalLeft(), " ");
        printer.addText( CommPrintBundle.getTextNormalLeft(), " ");
        printer.startPrint(new Printer.PrinterListener() {
            @Override
            public void onError(int i) {

            }

            @Override
            public void onFinsh() {

            }
        });
        // A zero low byte calls noPaperAndPrintAgain with index 0, which here covers both copies;
        // an error byte other than 0x80 goes to printFailed with its PrinterStatus text; 0x80
        // reports success. For example, 0x00810001 has error byte 0x81 and fails.
        int printStatus = printer.getStatus();
        int errorStatus = (printStatus & 0x00FF0000) >> 16;
        printer.close();
        if((printStatus & 0x000000FF) == 0){
            PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, printStatusListener);
        }else if(errorStatus != 0x80){
            PrintAction.INSTANCE.printFailed(context, printStatusListener, PrintUtils.PrinterStatus(errorStatus));
        }else{
            PrintAction.INSTANCE.printSuccess(context, printStatusListener);
        }
    }
}
