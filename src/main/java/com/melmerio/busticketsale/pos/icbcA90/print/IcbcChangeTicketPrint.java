/*
 * Prints a change ticket from an RSP2009 response on the ICBC A90 printer and reports the result
 * to the PrintStatusListener through PrintAction. print reads the printer status first. When the
 * printer is ready, it builds one PrintTicketBean, queues one copy per configured print count,
 * feeds two lines and starts the job. The PrinterListener callbacks report completion or errors
 * later. A null response or a printer that is not ready ends in a failure or paper retry before
 * any content is queued.
 */
package com.melmerio.busticketsale.pos.icbcA90.print;

import android.content.Context;
import android.os.RemoteException;

import com.icbc.smartpos.deviceservice.aidl.PrinterListener;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2009.RSP2009;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.icbcA90.IcPrinter;
import com.melmerio.busticketsale.pos.icbcA90.IcbcPrintInit;
import com.melmerio.busticketsale.pos.icbcA90.IcbcTicketPrintUtils;
import com.melmerio.busticketsale.pos.icbcA90.PrinterError;

public class IcbcChangeTicketPrint {

    /**
     * Every path ends by handing the listener to a PrintAction or IcbcPrintInit handler, either
     * directly or later from a printer callback.
     */
    public static void print(Context context, RSP2009 rsp, PrintStatusListener listener) {
        try {
            if (rsp != null) {
                // Status is read before anything is queued, so a printer that is out of paper or
                // faulted gets no partial content.
                int status = IcPrinter.getInstance(context).getStatus();
                if (status == PrinterError.SUCCESS) {
                    IcPrinter.getInstance(context).setGray(10);
                    // The print count comes from the application and sets how many copies go into
                    // this one job.
                    int printCount = BaseApplication.Companion.getInstance().getPrintCount();
                    // One bean is built and reused for every copy, so only its union name changes
                    // between copies.
                    PrintTicketBean printTicketBean = PrintTicketBeanUtils.getChangeTicketPrintBean(context, rsp);
                    // Example: printCount 3 gives i=0 a normal ticket and i=1 and i=2 check
                    // tickets, labelled by get3UnionName(0..2). printCount 2 gives two normal
                    // tickets labelled by get2UnionName(0) and get2UnionName(1). Any other count
                    // queues no ticket content.
                    for (int i = 0; i < printCount; i++) {
                        if (printCount == 2) {
                            // The union name must be set before each print call because the same
                            // bean is shared across copies.
                            printTicketBean.setUnion(PrintDataUtil.get2UnionName(i));
                            IcbcTicketPrintUtils.printNormalTicket(context, printTicketBean, true, false, true);
                        } else if (printCount == 3) {
                            printTicketBean.setUnion(PrintDataUtil.get3UnionName(i));
                            if (i == 0) {
                                IcbcTicketPrintUtils.printNormalTicket(context, printTicketBean, false, false, true);
                            } else {
                                IcbcTicketPrintUtils.printCheckTicket(context, printTicketBean, false, true);
                            }
                        }
                    }
                    IcPrinter.getInstance(context).feedLine(2);
                    // start returns without waiting for the printer, so the outcome is known only
                    // in onFinish or onError.
                    IcPrinter.getInstance(context).start(new PrinterListener.Stub() {
                        @Override
                        public void onFinish() throws RemoteException {
                            PrintAction.INSTANCE.printSuccess(context, listener);
                        }

                        @Override
                        public void onError(final int error) throws RemoteException {
                            if (error == PrinterError.ERROR_PAPERENDED) {
                                // Index 0 is passed because this job prints a single ticket.
                                PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
                            } else {
                                PrintAction.INSTANCE.printFailed(context, listener, context.getString(IcPrinter.getErrorId(error)));;
                            }
                        }
                    });
                } else {
                    // Same split as onError: paper-out goes to the retry path, and any other
                    // status becomes an error message looked up through getErrorId.
                    if (status == PrinterError.ERROR_PAPERENDED) {
                        PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
                    } else {
                        PrintAction.INSTANCE.printFailed(context, listener, context.getString(IcPrinter.getErrorId(status)));;
                    }
                }
            } else {
                PrintAction.INSTANCE.printFailed(context, listener, "没有数据");
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            IcbcPrintInit.INSTANCE.icbcRemoteErr(context, listener);
        }
    }
}
