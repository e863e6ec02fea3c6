/*
 * Prints the tickets in the response's resign ticket list one at a time. Each call checks the
 * printer, queues the copies for the ticket at index and starts the job; when the job finishes it
 * waits PRINT_SLEEP_TIME and calls itself with index + 1. Success is reported only after the last
 * ticket finishes. Paper-out, before or during a job, hands the current index to
 * noPaperAndPrintAgain, and any other code ends the run through printFailed with its message.
 */
package com.melmerio.busticketsale.pos.icbcA90.print;

import android.content.Context;
import android.os.RemoteException;

import com.icbc.smartpos.deviceservice.aidl.PrinterListener;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2019.RSP2019;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.icbcA90.IcPrinter;
import com.melmerio.busticketsale.pos.icbcA90.IcbcPrintInit;
import com.melmerio.busticketsale.pos.icbcA90.IcbcTicketPrintUtils;
import com.melmerio.busticketsale.pos.icbcA90.PrinterError;

public class IcbcBatchChangeTicketPrint {

    public static void print(final Context context,final RSP2019 rsp2019, final int index,final PrintStatusListener listener) {
        // A null response or an empty ticket list fails at once with the no-data message. index
        // itself is not checked and must lie between 0 and size - 1 for get(index).
        if (rsp2019 != null && rsp2019.getResignTicketInfo() != null && rsp2019.getResignTicketInfo().size() > 0) {
            try {
                int printerStatus = IcPrinter.getInstance(context).getStatus();
                if (printerStatus == PrinterError.SUCCESS) {
                    IcPrinter.getInstance(context).setGray(10);
                    // The app's copy count chooses the layout. With 2, both copies use
                    // printNormalTicket with the two-copy union names; with 3, copy 0 is a normal
                    // ticket and copies 1 and 2 are check tickets. Any other count queues no
                    // ticket content, only the feed below.
                    int printCount = BaseApplication.Companion.getInstance().getPrintCount();
                    // One bean is built per ticket and reused for all copies; setUnion overwrites
                    // its label before each copy is queued.
                    PrintTicketBean printTicketBean = PrintTicketBeanUtils.getBatchChangeTicketPrintBean(context, rsp2019.getResignOrderNo(), rsp2019.getChargeCurrency(), rsp2019.getResignTicketInfo().get(index));
                    for (int i = 0; i < printCount; i++) {
                        if (printCount == 2) {
                            printTicketBean.setUnion(PrintDataUtil.get2UnionName(i));
                            IcbcTicketPrintUtils.printNormalTicket(context,printTicketBean, true, false, true);
                        } else if (printCount == 3) {
                            printTicketBean.setUnion(PrintDataUtil.get3UnionName(i));
                            if (i == 0) {
                                IcbcTicketPrintUtils.printNormalTicket(context,printTicketBean, false, false, true);
                            } else {
                                IcbcTicketPrintUtils.printCheckTicket(context,printTicketBean, false, true);
                            }
                        }
                    }
                    IcPrinter.getInstance(context).feedLine(2);
                    IcPrinter.getInstance(context).start(new PrinterListener.Stub() {
                        @Override
                        public void onFinish() {
                            // With three tickets, calls run with index 0, 1 and 2, and only the
                            // finish of index 2 reports success.
                            if (index == rsp2019.getResignTicketInfo().size() - 1) {
                                PrintAction.INSTANCE.printSuccess(context,listener);
                            }else{
                                try {
                                    // Sleeps on the callback thread before starting the next
                                    // ticket; an interruption stops the chain with a print
                                    // failure.
                                    Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                                    print(context, rsp2019,index+1, listener);
                                } catch (InterruptedException e) {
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
                    PrintAction.INSTANCE.noPaperAndPrintAgain(context,index,listener);
                }else{
                    PrintAction.INSTANCE.printFailed(context,listener,context.getString(IcPrinter.getErrorId(printerStatus)));
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                // A RemoteException from any printer call ends here in icbcRemoteErr rather than
                // printFailed. This includes a call made by the recursive print started from
                // onFinish, which catches it in its own try.
                IcbcPrintInit.INSTANCE.icbcRemoteErr(context, listener);
            }
        } else {
            PrintAction.INSTANCE.printFailed(context,listener,"没有数据");
        }
    }
}
