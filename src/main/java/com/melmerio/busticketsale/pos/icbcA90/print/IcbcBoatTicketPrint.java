/*
 * Prints boat tickets one at a time from printTicketInfo. Each call checks status, builds a bean
 * for the ticket at index and queues two copies through printBoatTicket with different union
 * labels. It then starts the job; on finish it either reports success for the last ticket or
 * sleeps PRINT_SLEEP_TIME and calls itself with index + 1. Paper-out during printing passes the
 * current index to noPaperAndPrintAgain, other error codes end in printFailed, and a
 * RemoteException ends in icbcRemoteErr.
 */
package com.melmerio.busticketsale.pos.icbcA90.print;

import android.content.Context;
import android.os.RemoteException;

import com.icbc.smartpos.deviceservice.aidl.PrinterListener;
import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.icbcA90.IcPrinter;
import com.melmerio.busticketsale.pos.icbcA90.IcbcPrintInit;
import com.melmerio.busticketsale.pos.icbcA90.IcbcTicketPrintUtils;
import com.melmerio.busticketsale.pos.icbcA90.PrinterError;

import java.util.ArrayList;

public class IcbcBoatTicketPrint {
    public static void print(final Context context, final ArrayList<PrintTicketInfo> printTicketInfo, final String orderNo,final String payType, final int index, final PrintStatusListener listener) {
        // A null or empty list fails with the no-data message. index is not range-checked, so
        // callers start at 0 and the recursion keeps it below size.
        if (printTicketInfo != null && printTicketInfo.size() > 0) {
            try {
                int printerStatus = IcPrinter.getInstance(context).getStatus();
                if (printerStatus == PrinterError.SUCCESS) {
                    IcPrinter.getInstance(context).setGray(10);
                    PrintTicketBean printTicketBean = PrintTicketBeanUtils.getSingleBuyTicketPrintBean(context, printTicketInfo.get(index),orderNo,payType);
                    // The copy count is fixed at two here and does not use the app's print count.
                    // Copy 0 gets the reimbursement-voucher label and copy 1 the boat-ticket
                    // label, both set on the same bean before each printBoatTicket call.
                    for (int i = 0; i < 2; i++) {
                    if(i == 0){
                        printTicketBean.setUnion("報銷憑證");
                    }else{
                        printTicketBean.setUnion("乘船券");
                    }
                            IcbcTicketPrintUtils.printBoatTicket(context,printTicketBean, true, false, false);
                    }

                    IcPrinter.getInstance(context).feedLine(2);
                    IcPrinter.getInstance(context).start(new PrinterListener.Stub() {
                        @Override
                        public void onFinish() {
                            // With two tickets, index 0 finishes, sleeps and prints index 1, and
                            // the finish of index 1 reports success.
                            if (index == printTicketInfo.size() - 1) {
                                PrintAction.INSTANCE.printSuccess(context,listener);
                            }else{
                                try {
                                    Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                                    print(context, printTicketInfo,orderNo,payType,index+1, listener);
                                } catch (InterruptedException e) {
                                    // Interrupting the sleep ends the chain with a print failure,
                                    // and the remaining tickets are not printed.
                                    e.printStackTrace();
                                    PrintAction.INSTANCE.printFailed(context,listener,"打印失败");
                                }
                            }
                        }

                        @Override
                        public void onError(int error) {
                            if (error == PrinterError.ERROR_PAPERENDED) {
                                PrintAction.INSTANCE.noPaperAndPrintAgain(context,index,listener);
                            } else {
                                PrintAction.INSTANCE.printFailed(context,listener,context.getString(IcPrinter.getErrorId(error)));
                            }
                        }
                    });
                } else if(printerStatus == PrinterError.ERROR_PAPERENDED) {
                    // Paper-out found before the job starts asks for a retry at the current index.
                    PrintAction.INSTANCE.noPaperAndPrintAgain(context,index,listener);
                }else{
                    PrintAction.INSTANCE.printFailed(context,listener, context.getString(IcPrinter.getErrorId(printerStatus)));

                }
            } catch (RemoteException e) {
                e.printStackTrace();
                // Remote failures from the status check, queuing or start go to icbcRemoteErr, not
                // to printFailed.
                IcbcPrintInit.INSTANCE.icbcRemoteErr(context, listener);
            }
        } else {
            PrintAction.INSTANCE.printFailed(context,listener,"没有数据");
        }
    }

}
