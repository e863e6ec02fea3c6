/*
 * Prints network-collected tickets one sold-ticket entry per job, chaining through onFinish like
 * the other ticket printers. For an entry whose ticket status is "1", the application's print
 * count sets how many copies go into that one job: two normal copies, or one normal copy plus two
 * check copies. Any other status prints a single copy that also carries the entry's verification
 * fields. The isVoucher value picks between the effect date and the departure date with time in
 * every layout. Paper-out, other errors and remote failures are routed the same way as in the
 * other ticket printers.
 */
package com.melmerio.busticketsale.pos.icbcA90.print;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.icbc.smartpos.deviceservice.aidl.PrinterListener;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintBxBean;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.icbcA90.IcPrinter;
import com.melmerio.busticketsale.pos.icbcA90.IcbcPrintInit;
import com.melmerio.busticketsale.pos.icbcA90.IcbcTicketPrintUtils;
import com.melmerio.busticketsale.pos.icbcA90.PrinterError;

import java.util.ArrayList;

public class IcbcNetTicketPrint {

    /**
     * index must lie within the list, because only null and empty lists are checked. Each
     * recursive step re-reads the print count and rebuilds the bean.
     */
    public static void print(final Context context, final ArrayList<SelledTicketInfo> selledTicketInfo, final String orderNo, final int index, final PrintStatusListener listener) {
        if (selledTicketInfo != null && selledTicketInfo.size() > 0) {
            try {
                int status;
                status = IcPrinter.getInstance(context).getStatus();

                if (status == PrinterError.SUCCESS) {
                    IcPrinter.getInstance(context).setGray(10);
                    // Read on each step, so a change to the setting between tickets applies to the
                    // following ones.
                    final int printCount = BaseApplication.Companion.getInstance().getPrintCount();
                    PrintTicketBean netTicketBean = PrintTicketBeanUtils.getNetTicketBean(context, selledTicketInfo.get(index), orderNo);
                    // TextUtils.equals also accepts null, which falls to the else branch.
                    if (TextUtils.equals("1", selledTicketInfo.get(index).getTicketStatus())) {
                        // All copies are queued before start, so one job prints the whole set.
                        // Copy 0 has no label line, and each later copy is preceded by one.
                        for (int i = 0; i < printCount; i++) {
                            if (i != 0) {
                                IcPrinter.getInstance(context).addText(1, 0, true, false, "網絡取票");
                            }
                            // Only a count of 2 or 3 queues ticket content. For any other count,
                            // only the label lines for i above 0 are added.
                            if (printCount == 2) {
                                // Example: a count of 2 gives copies with union names
                                // get2UnionName(0) and get2UnionName(1), both through
                                // printNormalTicket with the third argument true.
                                netTicketBean.setUnion(PrintDataUtil.get2UnionName(i));
                                if ("1".equals(selledTicketInfo.get(index).getIsVoucher())) {
                                    netTicketBean.setDate(selledTicketInfo.get(index).getEffectDate());
                                    IcbcTicketPrintUtils.printNormalTicket(context, netTicketBean, true, true, false);
                                } else {
                                    netTicketBean.setDate(selledTicketInfo.get(index).getDepartureDate() + "  " + selledTicketInfo.get(index).getDepartureTime());
                                    IcbcTicketPrintUtils.printNormalTicket(context, netTicketBean, true, false, false);
                                }
                            } else if (printCount == 3) {
                                netTicketBean.setUnion(PrintDataUtil.get3UnionName(i));
                                // Example: a count of 3 prints copy 0 with printNormalTicket and
                                // copies 1 and 2 with printCheckTicket, with union names from
                                // get3UnionName(0), (1) and (2).
                                if (i == 0) {
                                    if ("1".equals(selledTicketInfo.get(index).getIsVoucher())) {
                                        netTicketBean.setDate(selledTicketInfo.get(index).getEffectDate());
                                        IcbcTicketPrintUtils.printNormalTicket(context, netTicketBean, false, true, false);
                                    } else {
                                        netTicketBean.setDate(selledTicketInfo.get(index).getDepartureDate() + "  " + selledTicketInfo.get(index).getDepartureTime());
                                        IcbcTicketPrintUtils.printNormalTicket(context, netTicketBean, false, false, false);
                                    }
                                } else {
                                    if ("1".equals(selledTicketInfo.get(index).getIsVoucher())) {
                                        netTicketBean.setDate(selledTicketInfo.get(index).getEffectDate());
                                        IcbcTicketPrintUtils.printCheckTicket(context, netTicketBean, true, false);
                                    } else {
                                        netTicketBean.setDate(selledTicketInfo.get(index).getDepartureDate() + "  " + selledTicketInfo.get(index).getDepartureTime());
                                        IcbcTicketPrintUtils.printCheckTicket(context, netTicketBean, false, false);
                                    }
                                }
                            }
                        }
                    } else {
                        // Collects the status and the four verify fields of the entry for
                        // printBxNormalTicket.
                        PrintBxBean bean = new PrintBxBean(selledTicketInfo.get(index).getTicketStatus(),
                                selledTicketInfo.get(index).getVerifyTimeS(),
                                selledTicketInfo.get(index).getVerifyOperNoS(),
                                selledTicketInfo.get(index).getVerifyTimeE(),
                                selledTicketInfo.get(index).getVerifyOperNoE());
                        // Here the label comes before the only copy, unlike the copy loop, where
                        // copy 0 has none.
                        IcPrinter.getInstance(context).addText(1, 0, true, false, "網絡取票");
                        // The union name is fixed at get2UnionName(0) whatever the print count.
                        netTicketBean.setUnion(PrintDataUtil.get2UnionName(0));
                        if ("1".equals(selledTicketInfo.get(index).getIsVoucher())) {
                            netTicketBean.setDate(selledTicketInfo.get(index).getEffectDate());
                        } else {
                            netTicketBean.setDate(selledTicketInfo.get(index).getDepartureDate() + "  " + selledTicketInfo.get(index).getDepartureTime());
                        }
                        IcbcTicketPrintUtils.printBxNormalTicket(context, netTicketBean, bean, false);
                    }
                    // The feed lines come once per job, after all copies, not between copies.
                    IcPrinter.getInstance(context).feedLine(2);
                    IcPrinter.getInstance(context).start(new PrinterListener.Stub() {
                        @Override
                        public void onFinish() {
                            // Example: with three entries, indexes 0 and 1 sleep PRINT_SLEEP_TIME
                            // and then print the next entry. Index 2 is size - 1 and reports
                            // success.
                            if (index == selledTicketInfo.size() - 1) {
                                PrintAction.INSTANCE.printSuccess(context, listener);
                            } else {
                                try {
                                    Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                                    print(context, selledTicketInfo, orderNo, index + 1, listener);
                                } catch (InterruptedException e) {
                                    // An interrupted pause reports failure and stops the chain, so
                                    // later entries stay unprinted.
                                    e.printStackTrace();
                                    PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
                                }
                            }
                        }

                        @Override
                        public void onError(int i) {
                            // 240: printer out of paper
                            if (i == PrinterError.ERROR_PAPERENDED) {
                                // Passes the index of the entry whose job hit the paper-out error.
                                PrintAction.INSTANCE.noPaperAndPrintAgain(context, index, listener);
                            } else {
                                PrintAction.INSTANCE.printFailed(context, listener, context.getString(IcPrinter.getErrorId(i)));
                            }
                        }
                    });
                } else if (status == PrinterError.ERROR_PAPERENDED) {
                    // Out of paper before this job starts; the given index is passed on.
                    PrintAction.INSTANCE.noPaperAndPrintAgain(context, index, listener);
                } else {
                    PrintAction.INSTANCE.printFailed(context, listener, context.getString(IcPrinter.getErrorId(status)));
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                IcbcPrintInit.INSTANCE.icbcRemoteErr(context, listener);
            }
        } else {
            PrintAction.INSTANCE.printFailed(context, listener, "没有数据");
        }
    }

}
