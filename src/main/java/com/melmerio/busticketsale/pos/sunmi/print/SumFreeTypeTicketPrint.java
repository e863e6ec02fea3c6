/*
 * Prints every ticket of a package order, then one summary section for the whole package. Each
 * SetTicketInfo becomes a bean holding the package order number and pay type and is printed as
 * many times as the application's print count, always with the voucher-style flag set: the normal
 * layout for both copies in two-copy mode, normal then check layout in three-copy mode. The thread
 * sleeps after every ticket, the last one included, before the summary lists the package id, name,
 * type, total price, pay type and both cities from setTicketPro. After the summary the paper is
 * fed and the listener notified.
 */
package com.melmerio.busticketsale.pos.sunmi.print;

import android.content.Context;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2015.SetTicketInfo;
import com.melmerio.busticketsale.bean.res.res2016.SetTicketPro;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.sunmi.SumTicketPrintUtils;
import com.melmerio.busticketsale.pos.sunmi.utils.AidlUtil;
import com.melmerio.busticketsale.utils.DataUtils;

import java.util.ArrayList;

/**
 * 套票打印
 */
public class SumFreeTypeTicketPrint {

    public static void print(Context context, ArrayList<SetTicketInfo> info, SetTicketPro setTicketPro, String setTicketOrderNo, String payType, PrintStatusListener listener) {

        int printCount = BaseApplication.Companion.getInstance().getPrintCount();

        // info and setTicketPro must not be null; an empty list goes straight to the summary.
        for (int i = 0; i < info.size(); i++) {

            // One bean per ticket is reused for all copies, with only the union label changed.
            PrintTicketBean printTicketBean = PrintTicketBeanUtils.getFreeTypeTicketPrintBean(context, info.get(i), setTicketOrderNo, payType);

            int size = 0;
            for(int j = 0; j<printCount; j++) {

                if (printCount == 2) {
                    printTicketBean.setUnion(PrintDataUtil.get2UnionName(j));
                    // The third argument is true in both modes, the same flag the two-way printer
                    // sets for voucher tickets.
                    size = SumTicketPrintUtils.printNormalTicket(printTicketBean, true, true, false);
                } else if (printCount == 3) {
                    printTicketBean.setUnion(PrintDataUtil.get3UnionName(j));
                    if (j==0) {
                        size = SumTicketPrintUtils.printNormalTicket(printTicketBean, false, true, false);
                    } else {
                        size = SumTicketPrintUtils.printCheckTicket(printTicketBean, true, false);
                    }
                }
            }

            // The pause follows every ticket, including the last, so the summary also waits: size
            // 15 with two copies gives 3000 ms plus PRINT_SLEEP_TIME.
            try {
                if (printCount==2) {
                    Thread.sleep((size/5)*1000 + PosConstants.INSTANCE.getPRINT_SLEEP_TIME());

                } else if (printCount==3) {
                    Thread.sleep((size/5)*1000 + PosConstants.INSTANCE.getPRINT_SLEEP_TIME2());
                }
            } catch (InterruptedException e) {
                // An interrupt is only logged; the next ticket or the summary still prints.
                e.printStackTrace();
            }

        }

        // The summary is printed once per order, however many tickets it holds.
        AidlUtil.getInstance().printText("-----------汇总联-----------", 24, 1, false, false, true);
        AidlUtil.getInstance().printEmptyLine(1);

        AidlUtil.getInstance().printText("套票ID:" + setTicketPro.getSetTicketId(), 24, 0, false, false, true);

        AidlUtil.getInstance().printText("套票名称:" + setTicketPro.getSetTicketName(), 24, 0, false, false, true);

        AidlUtil.getInstance().printText("套票类型:" + setTicketPro.getSetTicketType(), 24, 0, false, false, true);

        String useRightPrice = setTicketPro.getSetTicketPrice();
        String[] res = useRightPrice.split("/");
        // The price line shows the total ticket price.
        AidlUtil.getInstance().printText("套票价格:" + setTicketPro.getTotalTicketPrice(), 24, 0, false, false, true);

        AidlUtil.getInstance().printText("支付方式:" + DataUtils.INSTANCE.getPayType(payType), 24, 0, false, false, true);

        AidlUtil.getInstance().printText("出发城市:" + setTicketPro.getDepartCity(), 24, 0, false, false, true);

        AidlUtil.getInstance().printText("到达城市:" + setTicketPro.getArriveCity(), 24, 0, false, false, true);

        // A closing separator and three blank lines end the summary before success is reported.
        AidlUtil.getInstance().printText("---------------------------", 24, 1, false, false, true);
        AidlUtil.getInstance().printEmptyLine(3);
        PrintAction.INSTANCE.printSuccess(context, listener);
    }
}
