/*
 * Prints a list of purchased tickets one at a time, each as its own printer job, and chains the
 * next job from the previous job's onFinish callback. For a given index, print checks status,
 * builds a bean from that list element, queues the configured number of copies and starts the job.
 * onFinish then either reports success for the last element or sleeps for PRINT_SLEEP_TIME and
 * calls print with index + 1. Error and paper-out paths pass the current index to PrintAction. The
 * only state carried along the chain is the list and the index captured by the callback.
 */
package com.melmerio.busticketsale.pos.icbcA90.print;

import android.content.Context;
import android.os.RemoteException;

import com.icbc.smartpos.deviceservice.aidl.PrinterListener;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo;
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

import java.util.ArrayList;

public class IcbcDoubleBuyTicketPrint {

    /**
     * Callers start at index 0. index must be below the list size, because get(index) is called
     * with only a null-or-empty check on the list.
     */
    public static void print(final Context context, final ArrayList<PrintTicketInfo> printTicketInfo, final int index,
                             final PrintStatusListener listener) {
        try {
            if (printTicketInfo != null && printTicketInfo.size() > 0) {
                int status = IcPrinter.getInstance(context).getStatus();
                if (status == PrinterError.SUCCESS) {
                    IcPrinter.getInstance(context).setGray(10);
                    int printCount = BaseApplication.Companion.getInstance().getPrintCount();
                    // The bean is built once for the element at index and reused for every copy.
                    // Its union and date are reset before each print call.
                    PrintTicketBean ticketBean = PrintTicketBeanUtils.getDoubleBuyTicketPrintBean(context, printTicketInfo.get(index));
                    for (int i = 0; i < printCount; i++) {
                        if (printCount == 2) {
                            ticketBean.setUnion(PrintDataUtil.get2UnionName(i));
                            // An element whose getIsVoucher is "1" prints its effective date. Any
                            // other element prints departure date and time joined by two spaces,
                            // so date "D" and time "T" give "D  T". A null field prints as "null".
                            if ("1".equals(printTicketInfo.get(index).getIsVoucher())) {
                                ticketBean.setDate(printTicketInfo.get(index).getEffectiveDate());
                                // The voucher and non-voucher branches differ only in the date set
                                // and in the third flag passed to printNormalTicket.
                                IcbcTicketPrintUtils.printNormalTicket(context, ticketBean, true, true, false);
                            } else {
                                ticketBean.setDate(printTicketInfo.get(index).getDepartureDate() + "  " + printTicketInfo.get(index).getDepartureTime());
                                IcbcTicketPrintUtils.printNormalTicket(context, ticketBean, true, false, false);
                            }
                        } else if (printCount == 3) {
                            ticketBean.setUnion(PrintDataUtil.get3UnionName(i));
                            // With three copies, the first is a normal ticket and the other two
                            // are check tickets. The voucher flag decides the date and the first
                            // boolean passed to printCheckTicket.
                            if (i == 0) {
                                if ("1".equals(printTicketInfo.get(index).getIsVoucher())) {
                                    ticketBean.setDate(printTicketInfo.get(index).getEffectiveDate());
                                    IcbcTicketPrintUtils.printNormalTicket(context, ticketBean, false, true, false);
                                } else {
                                    ticketBean.setDate(printTicketInfo.get(index).getDepartureDate() + "  " + printTicketInfo.get(index).getDepartureTime());
                                    IcbcTicketPrintUtils.printNormalTicket(context, ticketBean, false, false, false);
                                }
                            } else {
                                if ("1".equals(printTicketInfo.get(index).getIsVoucher())) {
                                    ticketBean.setDate(printTicketInfo.get(index).getEffectiveDate());
                                    IcbcTicketPrintUtils.printCheckTicket(context, ticketBean, true, false);
                                } else {
                                    ticketBean.setDate(printTicketInfo.get(index).getDepartureDate() + "  " +  printTicketInfo.get(index).getDepartureTime());
                                    IcbcTicketPrintUtils.printCheckTicket(context, ticketBean, false, false);
                                }
                            }
                        }
                    }
                    IcPrinter.getInstance(context).feedLine(2);
                    IcPrinter.getInstance(context).start(new PrinterListener.Stub() {
                        @Override
                        public void onFinish() throws RemoteException {
                            // Example with three tickets: onFinish for index 0 and 1 sleeps and
                            // calls print with 1 and then 2. At index 2, which equals size - 1, it
                            // reports success. Each chained call re-checks status, so a later
                            // ticket can still end in failure or a paper retry.
                            if (index == printTicketInfo.size() - 1) {
                                PrintAction.INSTANCE.printSuccess(context, listener);
                            } else {
                                 try {
                                    // The sleep blocks the thread that delivered onFinish for
                                    // PRINT_SLEEP_TIME before the next job is queued.
                                    Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                                    print(context, printTicketInfo, index + 1, listener);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
                                }
                            }
                        }

                        @Override
                        public void onError(int error) throws RemoteException {
                            if (error == PrinterError.ERROR_PAPERENDED) {
                                // The current index is passed because earlier tickets already
                                // finished and the failed job is the one at index.
                                PrintAction.INSTANCE.noPaperAndPrintAgain(context, index, listener);
                            } else {
                                PrintAction.INSTANCE.printFailed(context, listener, context.getString(IcPrinter.getErrorId(error)));
                            }
                        }
                    });
                } else {
                    if (status == PrinterError.ERROR_PAPERENDED) {
                        // The paper check before queuing also carries the current index, so a
                        // chained call reports the ticket it was about to print.
                        PrintAction.INSTANCE.noPaperAndPrintAgain(context, index, listener);
                    } else {
                        PrintAction.INSTANCE.printFailed(context, listener, context.getString(IcPrinter.getErrorId(status)));;
                    }
                }
            } else {
                PrintAction.INSTANCE.printFailed(context, listener, "没有数据");
            }
        } catch (RemoteException e) {
            // Any RemoteException from the printer calls made in this call, including start, is
            // routed to icbcRemoteErr.
            e.printStackTrace();
            IcbcPrintInit.INSTANCE.icbcRemoteErr(context, listener);
        }
    }
}
