/*
 * Prints one changed ticket in the number of copies set in the application, using the same copy
 * layout as the batch change print, in a single job. The ticket bean is built first and then the
 * printer status is checked. With paper present, the copies are buffered and started, and success
 * is reported at once; paper-out and other statuses go to their own listener calls.
 */
package com.melmerio.busticketsale.pos.n5.print;

import android.content.Context;
import android.os.RemoteException;

import com.hyweb.n5.lib.util.PrinterUtil;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2009.RSP2009;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.n5.N5Init;
import com.melmerio.busticketsale.pos.n5.N5TicketPrintUtils;

public class N5ChangeTicketPrint {

    public static void print(Context mContext, RSP2009 ticketInfo, PrintStatusListener printStatusListener) {


        // The copy count comes from application settings; only 2 or 3 buffer anything.
        int printCount = BaseApplication.Companion.getInstance().getPrintCount();
        // The bean is built before the status check, so it is built even when the printer has no
        // paper.
        PrintTicketBean printTicketBean = PrintTicketBeanUtils.getChangeTicketPrintBean(mContext, ticketInfo);
        try {
            PrinterUtil.registerCallback(N5Init.printCallBack);   //注册回调。
            PrinterUtil.unregisterCallback(N5Init.printCallBack);//注销回调
            int status = PrinterUtil.getStatus();
            if (status == 0) {  //状态正常（有纸）
                // Example: a count of 3 buffers a normal ticket for copy 0 and check tickets for
                // copies 1 and 2, each with its own union label.
                for (int i = 0; i < printCount; i++) {
                    if (printCount == 2) {
                        printTicketBean.setUnion(PrintDataUtil.get2UnionName(i));
                        N5TicketPrintUtils.printNormalTicket(printTicketBean, true, false, true);
                    } else if (printCount == 3) {
                        printTicketBean.setUnion(PrintDataUtil.get3UnionName(i));
                        if (i == 0) {
                            N5TicketPrintUtils.printNormalTicket(printTicketBean, false, false, true);
                        } else {
                            N5TicketPrintUtils.printCheckTicket(printTicketBean, false, true);
                        }
                    }
                }
                PrinterUtil.startPrint(true, N5Init.printCallBack);//开始打印
                // Success reaches the listener right after the job is started; the print result
                // only goes to the shared logging callback.
                PrintAction.INSTANCE.printSuccess(mContext,printStatusListener);
            }else if (-1005 == status){//缺纸
                // Paper-out reports index 0 because this print covers a single ticket.
                PrintAction.INSTANCE.noPaperAndPrintAgain(mContext,0,printStatusListener);
            }else {
                PrintAction.INSTANCE.printFailed(mContext,printStatusListener,"打印失败");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            PrintAction.INSTANCE.printFailed(mContext,printStatusListener,"无法连接打印机");
        }


    }
}
