/*
 * Prints one rental ticket built from the order's whole ticket list, as a single printer job.
 * getSingleTicketWithRentalPrintBean makes one bean from the full list, and the copy loop queues
 * copies according to the configured print count before start is called. Results reach the
 * listener through PrintAction, with 0 as the index on paper-out because the whole list is one
 * job.
 */
package com.melmerio.busticketsale.pos.icbcA90.print;

import android.content.Context;
import android.os.RemoteException;

import com.icbc.smartpos.deviceservice.aidl.PrinterListener;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo;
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

public class IcbcSingleTicketWithRentalPrint {
    public static void print(Context context, ArrayList<PrintTicketInfo> printTicketInfo, String autoOrderCode, String payNo, PrintStatusListener listener) {
        // A null or empty list returns at once, and in that case the listener gets no callback.
        if (printTicketInfo == null || printTicketInfo.size() == 0){
            return;
        }
        try
        {
            int statu = IcPrinter.getInstance(context).getStatus();
            if (statu == PrinterError.SUCCESS)
            {
                IcPrinter.getInstance(context).setGray(10);
                int pringCount = BaseApplication.Companion.getInstance().getPrintCount();
                // The whole list goes into one bean, so there is no per-index chaining, and a
                // single finish callback ends the job with success.
                PrintTicketBean printTicketBean = PrintTicketBeanUtils.getSingleTicketWithRentalPrintBean(context,printTicketInfo,autoOrderCode,payNo);
                for (int CopeCount = 0; CopeCount < pringCount; CopeCount++) {
                    // The print count sets the copy layout. A count of 2 gives two normal rental
                    // tickets with union names for copies 0 and 1. A count of 3 gives a normal
                    // ticket first and check tickets for copies 1 and 2. Other counts queue no
                    // ticket content.
                    if (pringCount == 2){
                        printTicketBean.setUnion(PrintDataUtil.get2UnionName(CopeCount));
                        IcbcTicketPrintUtils.printNormalTicketWithRental(context, printTicketBean,true,false);
                    }else if (pringCount == 3){
                        printTicketBean.setUnion(PrintDataUtil.get3UnionName(CopeCount));
                        if (CopeCount == 0){
                            IcbcTicketPrintUtils.printNormalTicketWithRental(context, printTicketBean,false,false);
                        }else {
                            IcbcTicketPrintUtils.printCheckTicketWithRental(context, printTicketBean,false);
                        }
                    }
                }
                IcPrinter.getInstance(context).feedLine(2);
                IcPrinter.getInstance(context).start(new PrinterListener.Stub() {
                    @Override
                    public void onError(int i) throws RemoteException {
                        if (i == PrinterError.ERROR_PAPERENDED) {
                            PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
                        } else {
                            PrintAction.INSTANCE.printFailed(context, listener, context.getString(IcPrinter.getErrorId(i)));
                        }
                    }

                    @Override
                    public void onFinish() throws RemoteException {
                        PrintAction.INSTANCE.printSuccess(context,listener);
                    }
                });

            // 240: printer is out of paper
            }else if (statu == PrinterError.ERROR_PAPERENDED){
                PrintAction.INSTANCE.noPaperAndPrintAgain(context,0,listener);

            }else {
                PrintAction.INSTANCE.printFailed(context,listener,context.getString(IcPrinter.getErrorId(statu)));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            // A failed call to the printer service is handed to icbcRemoteErr, apart from the
            // printer's own error codes.
            IcbcPrintInit.INSTANCE.icbcRemoteErr(context, listener);
        }


    }
}
