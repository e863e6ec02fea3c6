/*
 * Prints a whole ticket list, with its rental details, as one print job. The job uses a single
 * bean that PrintTicketBeanUtils builds from the full list. The number of copies and their kinds
 * follow the application's print count. The listener learns of success as soon as the job is
 * started, while the job's outcome goes to N5Init.printCallBack.
 */
package com.melmerio.busticketsale.pos.n5.print;

import android.content.Context;
import android.os.RemoteException;

import com.hyweb.n5.lib.util.PrinterUtil;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.n5.N5Init;
import com.melmerio.busticketsale.pos.n5.N5TicketPrintUtils;

import java.util.ArrayList;

public class N5SingleTicketWithRentalPrint {

    /**
     * A null or empty list returns without calling the listener.
     */
    public static void print(Context context, ArrayList<PrintTicketInfo> printTicketInfo, String orderNo, String tradeWay, PrintStatusListener listener) {
        if (printTicketInfo != null && printTicketInfo.size() != 0) {
            int printCount = BaseApplication.Companion.getInstance().getPrintCount();
            // The bean is built before the printer status is read, so it is made even when
            // printing does not go ahead.
            PrintTicketBean singleTicketWithRentalPrintBean = PrintTicketBeanUtils.getSingleTicketWithRentalPrintBean(context, printTicketInfo, orderNo, tradeWay);
            try {
                PrinterUtil.registerCallback(N5Init.printCallBack);
                PrinterUtil.unregisterCallback(N5Init.printCallBack);
                int status = PrinterUtil.getStatus();
                if (status == 0) {
                    // printCount 2 gives two normal copies labelled by get2UnionName. A count of 3
                    // gives one normal copy and two check copies labelled by get3UnionName. Any
                    // other count appends nothing before startPrint.
                    for (int i = 0; i < printCount; i++) {
                        if (printCount == 2) {
                            singleTicketWithRentalPrintBean.setUnion(PrintDataUtil.get2UnionName(i));
                            N5TicketPrintUtils.printNormalTicketWithRental(singleTicketWithRentalPrintBean, true, false);
                        } else if (printCount == 3) {
                            singleTicketWithRentalPrintBean.setUnion(PrintDataUtil.get3UnionName(i));
                            if (i == 0) {
                                N5TicketPrintUtils.printNormalTicketWithRental(singleTicketWithRentalPrintBean, false, false);
                            } else {
                                N5TicketPrintUtils.printCheckTicketWithRental(singleTicketWithRentalPrintBean, false);
                            }
                        }
                    }
                    // printSuccess follows as soon as startPrint returns, whatever the job later
                    // reports to the shared callback.
                    PrinterUtil.startPrint(true, N5Init.printCallBack);
                    //打印成功
                    PrintAction.INSTANCE.printSuccess(context, listener);
                } else if (-1005 == status) {
                    //打印失败请求打印数据补传
                    PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
                } else {
                    //打印失败
                    PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
                }
            } catch (RemoteException e) {
                // A binder failure is reported as a failed connection, and no success is sent.
                e.printStackTrace();
                PrintAction.INSTANCE.printFailed(context, listener, "无法连接打印机");
            }
        }
    }
}
