/*
 * Prints one ticket slip per sold-ticket entry through IcPrinter, one print job per entry. Each
 * job's onFinish calls print again with the next index after a fixed pause, and the last index
 * reports success. Each step rechecks the printer status, builds the bean for the entry at index,
 * and picks the date text and a layout flag from isVoucher. Paper-out goes to noPaperAndPrintAgain
 * with the current index, other errors to printFailed, and a RemoteException to icbcRemoteErr.
 */
package com.melmerio.busticketsale.pos.icbcA90.print;

import android.content.Context;
import android.os.RemoteException;

import com.icbc.smartpos.deviceservice.aidl.PrinterListener;
import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo;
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

public class IcbcNetBxVoucherPrint {

    /**
     * index must lie within the list, because only null and empty lists are checked.
     */
    public static void print(final Context context, final ArrayList<SelledTicketInfo> selledTicketInfo, final String orderNo, final int index, final PrintStatusListener listener) {
        if (selledTicketInfo != null && selledTicketInfo.size() > 0) {
            try {
                int status;
                status = IcPrinter.getInstance(context).getStatus();
                if (status == PrinterError.SUCCESS) {
                    IcPrinter.getInstance(context).setGray(10);
                    // The bean is built fresh for each entry, and its union and date are then
                    // overwritten before printing.
                    PrintTicketBean netTicketBean = PrintTicketBeanUtils.getNetTicketBean(context, selledTicketInfo.get(index), orderNo);
                    netTicketBean.setUnion(PrintDataUtil.get3UnionName(0));
                    // "1" prints the effect date and sets the fourth printNormalTicket argument.
                    // Any other value, null included, prints the departure date and time joined by
                    // two spaces.
                    if ("1".equals(selledTicketInfo.get(index).getIsVoucher())) {
                        netTicketBean.setDate(selledTicketInfo.get(index).getEffectDate());
                        IcbcTicketPrintUtils.printNormalTicket(context, netTicketBean, false, true, false);
                    } else {
                        netTicketBean.setDate(selledTicketInfo.get(index).getDepartureDate() + "  " + selledTicketInfo.get(index).getDepartureTime());
                        IcbcTicketPrintUtils.printNormalTicket(context, netTicketBean, false, false, false);
                    }
                    IcPrinter.getInstance(context).feedLine(2);
                    IcPrinter.getInstance(context).start(new PrinterListener.Stub() {
                        @Override
                        public void onFinish() {
                            // Example: with two entries, index 0 finishes, sleeps PRINT_SLEEP_TIME
                            // and calls print with 1. Index 1 is size - 1, so success is reported.
                            if (index == selledTicketInfo.size() - 1) {
                                PrintAction.INSTANCE.printSuccess(context, listener);
                            } else {
                                try {
                                    Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                                    print(context, selledTicketInfo, orderNo, index + 1, listener);
                                } catch (InterruptedException e) {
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
                } else  if(status==PrinterError.ERROR_PAPERENDED){
                    // Out of paper before this job starts; the given index is passed on.
                    PrintAction.INSTANCE.noPaperAndPrintAgain(context,index,listener);
                } else {
                    PrintAction.INSTANCE.printFailed(context, listener, context.getString(IcPrinter.getErrorId(status)));
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                // Logged above and reported to the listener through icbcRemoteErr.
                IcbcPrintInit.INSTANCE.icbcRemoteErr(context, listener);
            }
        } else {
            PrintAction.INSTANCE.printFailed(context, listener, "没有数据");
        }
    }

}
