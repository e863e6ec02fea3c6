/*
 * Prints the entries of a set ticket, one per printer job, then a summary slip built from
 * SetTicketPro as a final separate job. print handles the entry at index: it queues the configured
 * copies, and its onFinish sleeps and calls print with index + 1. After the last entry finishes,
 * onFinish calls printTotal. An index at or past the list size skips straight to printTotal.
 * printTotal reports success when its job finishes, and on paper-out it passes data.size(). The
 * type argument fills the entry beans and is also handed to printTotal as payType for the payment
 * line.
 */
package com.melmerio.busticketsale.pos.icbcA90.print;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.icbc.smartpos.deviceservice.aidl.PrinterListener;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2015.SetTicketInfo;
import com.melmerio.busticketsale.bean.res.res2016.SetTicketPro;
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
import com.melmerio.busticketsale.utils.DataUtils;

import java.util.ArrayList;

public class IcbcFreeTypeTicketPrint {

    /**
     * index ranges from 0 to data.size(). Indexes below the size print one entry, and data.size()
     * prints only the summary. An empty or null list fails before either happens.
     */
    public static void print(final Context context, final ArrayList<SetTicketInfo> data, final SetTicketPro setTicketPro,
                             final String orderNo, final String type, final int index, final PrintStatusListener listener) {
        try {
            if (data != null && data.size() > 0) {
                int status = IcPrinter.getInstance(context).getStatus();
                if (status == PrinterError.SUCCESS) {
                    IcPrinter.getInstance(context).setGray(10);
                    int printCount = BaseApplication.Companion.getInstance().getPrintCount();
                    // This check is reached only after the status check and setGray, so even the
                    // summary-only branch has a ready printer.
                    if (index < data.size()) {
                        // One bean per entry, built from that entry together with orderNo and
                        // type, is shared by all copies.
                        PrintTicketBean ticketBean = PrintTicketBeanUtils.getFreeTypeTicketPrintBean(context, data.get(index), orderNo, type);
                        // Example: printCount 2 queues two normal tickets labelled by
                        // get2UnionName(0) and get2UnionName(1). printCount 3 queues one normal
                        // ticket and two check tickets labelled by get3UnionName(0..2). Any other
                        // count queues only the feed.
                        for (int i = 0; i < printCount; i++) {
                            if (printCount == 2) {
                                ticketBean.setUnion(PrintDataUtil.get2UnionName(i));
                                // Every entry uses the same flags, with no voucher or date branch.
                                IcbcTicketPrintUtils.printNormalTicket(context, ticketBean, true, true, false);
                            } else if (printCount == 3) {
                                ticketBean.setUnion(PrintDataUtil.get3UnionName(i));
                                if (i == 0) {
                                    IcbcTicketPrintUtils.printNormalTicket(context, ticketBean, false, true, false);
                                } else {
                                    IcbcTicketPrintUtils.printCheckTicket(context, ticketBean, true, false);
                                }
                            }
                        }
                        IcPrinter.getInstance(context).feedLine(2);
                        IcPrinter.getInstance(context).start(new PrinterListener.Stub() {
                            @Override
                            public void onFinish() throws RemoteException {
                                // Example with two entries: onFinish for index 0 sleeps and calls
                                // print(index 1). onFinish for index 1 calls printTotal, which
                                // starts a third job for the summary.
                                if (index == data.size() - 1) {
                                    // printTotal runs from inside onFinish, after the previous job
                                    // has finished, and it does not check status again.
                                    printTotal(context, data, setTicketPro, type, listener);
                                } else {
                                    try {
                                        // The sleep blocks the thread that delivered onFinish
                                        // before the next entry is queued. If it is interrupted,
                                        // the chain ends with a failure and the remaining entries
                                        // are not printed.
                                        Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                                        print(context, data, setTicketPro, orderNo, type, index + 1, listener);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
                                    }
                                }
                            }

                            @Override
                            public void onError(int error) throws RemoteException {
                                if (error == PrinterError.ERROR_PAPERENDED) {
                                    // The index of the entry whose job failed is passed, because
                                    // entries before it already finished.
                                    PrintAction.INSTANCE.noPaperAndPrintAgain(context, index, listener);
                                } else {
                                    PrintAction.INSTANCE.printFailed(context, listener, context.getString(IcPrinter.getErrorId(error)));
                                }
                            }
                        });
                    } else {
                        // This branch queues no ticket content and goes directly to the summary
                        // job.
                        printTotal(context, data, setTicketPro, type, listener);
                    }
                } else {
                    // Paper-out before queuing carries the current index, as the callback does.
                    if (status == PrinterError.ERROR_PAPERENDED) {
                        PrintAction.INSTANCE.noPaperAndPrintAgain(context, index, listener);
                    } else {
                        PrintAction.INSTANCE.printFailed(context, listener, context.getString(IcPrinter.getErrorId(status)));;
                    }
                }
            } else {
                PrintAction.INSTANCE.printFailed(context, listener, "没有数据");
            }
        } catch (RemoteException e) {
            // A RemoteException from the ticket path goes to icbcRemoteErr. printTotal handles its
            // own exceptions separately.
            e.printStackTrace();
            IcbcPrintInit.INSTANCE.icbcRemoteErr(context, listener);
        }
    }

    /**
     * printTotal builds and starts the summary job. A null setTicketPro ends in a failure without
     * queuing anything. A RemoteException here goes to printFailed with a summary-specific message
     * rather than to icbcRemoteErr.
     */
    private static void printTotal(final Context context, final ArrayList<SetTicketInfo> data, final SetTicketPro setTicketPro,
                                   final String payType, final PrintStatusListener listener) {
        try {
            if (setTicketPro != null) {
                // This header and the closing rule use different addText arguments from the detail
                // lines.
                IcPrinter.getInstance(context).addText(1, 1, true, false, "-------------汇总联-------------");
                IcPrinter.getInstance(context).feedLine(1);
                IcPrinter.getInstance(context).addText(1, 0, true, false, "套票ID:" + setTicketPro.getSetTicketId());
                IcPrinter.getInstance(context).addText(1, 0, true, false, "套票名称:" + setTicketPro.getSetTicketName());
                IcPrinter.getInstance(context).addText(1, 0, true, false, "套票类型:" + setTicketPro.getSetTicketType());
                // The total price is printed as getTotalTicketPrice returns it, with no currency
                // suffix added here.
                IcPrinter.getInstance(context).addText(1, 0, true, false, "套票价格:" + setTicketPro.getTotalTicketPrice());
                // payType is the type value passed into print, converted to display text by
                // DataUtils.getPayType.
                IcPrinter.getInstance(context).addText(1, 0, true, false, "支付方式:" + DataUtils.INSTANCE.getPayType(payType));
                // The departure and arrival city lines are each omitted when null or empty.
                if (!TextUtils.isEmpty(setTicketPro.getDepartCity())) {
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "出发城市:" + setTicketPro.getDepartCity());
                }
                if (!TextUtils.isEmpty(setTicketPro.getArriveCity())) {
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "到达城市:" + setTicketPro.getArriveCity());
                }
                IcPrinter.getInstance(context).addText(1, 1, true, false, "------------------------------");
                IcPrinter.getInstance(context).feedLine(3);
                IcPrinter.getInstance(context).start(new PrinterListener.Stub() {
                    @Override
                    public void onFinish() throws RemoteException {
                        PrintAction.INSTANCE.printSuccess(context, listener);
                    }

                    @Override
                    public void onError(int error) throws RemoteException {
                        if (error == PrinterError.ERROR_PAPERENDED) {
                            // data.size() is the index at which print's range check skips every
                            // entry and goes straight to printTotal.
                            PrintAction.INSTANCE.noPaperAndPrintAgain(context, data.size(), listener);
                        } else {
                            PrintAction.INSTANCE.printFailed(context, listener, context.getString(IcPrinter.getErrorId(error)));
                        }
                    }
                });
            } else {
                PrintAction.INSTANCE.printFailed(context, listener, "汇总联没有数据");
            }
        } catch (RemoteException e) {
            // Failures here print a stack trace and report a summary-specific message through
            // printFailed.
            e.printStackTrace();
            PrintAction.INSTANCE.printFailed(context, listener, "汇总联打印失败");
        }
    }
}
