/*
 * Prints the tickets of one order one at a time, and the printer's finish callback starts the next
 * ticket. Each call takes the ticket at index, builds a PrintTicketBean for it, queues copies
 * according to the configured print count, then starts the job. When a job finishes and tickets
 * remain, the method sleeps for PRINT_SLEEP_TIME and calls itself with index + 1. A list of three
 * tickets therefore runs as jobs for index 0, 1 and 2, and printSuccess fires only after index 2.
 * An error at any step stops the chain and is reported through PrintAction.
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

public class IcbcSingleBuyTicketPrint {
    public static void print(Context context, ArrayList<PrintTicketInfo> printTicketInfo, String autoOrderCode,String payNo, int index ,PrintStatusListener listener){
        // A null or empty list fails at once with a no-data message. Otherwise the caller must
        // pass an index inside the list, because get(index) is used directly.
        if (!(printTicketInfo == null ||printTicketInfo.size() <= 0)){
            try
            {
                int statu = IcPrinter.getInstance(context).getStatus();
                if (statu == PrinterError.SUCCESS)
                {
                    IcPrinter.getInstance(context).setGray(10);
                    int pringCount = BaseApplication.Companion.getInstance().getPrintCount();
                    // One bean serves every copy: setUnion changes it before each copy is queued,
                    // so the union label has to be set before the matching print call.
                    PrintTicketBean printTicketBean = PrintTicketBeanUtils.getSingleBuyTicketPrintBean(context,printTicketInfo.get(index),autoOrderCode,payNo);
                    for (int CopeCount = 0; CopeCount < pringCount; CopeCount++) {
                        // With a count of 2, both copies are normal tickets that differ only in
                        // the union name for copy 0 or 1. With 3, copy 0 is a normal ticket and
                        // copies 1 and 2 are check tickets. Any other count queues no ticket
                        // content, though the feed and start below still run.
                        if (pringCount == 2){
                            printTicketBean.setUnion(PrintDataUtil.get2UnionName(CopeCount));
                            IcbcTicketPrintUtils.printNormalTicket(context, printTicketBean,true,false,false);
                        }else if (pringCount == 3){
                            printTicketBean.setUnion(PrintDataUtil.get3UnionName(CopeCount));
                            if (CopeCount == 0){
                                IcbcTicketPrintUtils.printNormalTicket(context, printTicketBean,false,false,false);
                            }else {
                                IcbcTicketPrintUtils.printCheckTicket(context, printTicketBean,false,false);
                            }
                        }
                    }
                    IcPrinter.getInstance(context).feedLine(2);
                    IcPrinter.getInstance(context).start(new PrinterListener.Stub() {

                        @Override
                        public void onError(int i) throws RemoteException {
                            if (i == PrinterError.ERROR_PAPERENDED) {
                                // The paper-out path receives the current index, which identifies
                                // the ticket whose job failed rather than the first ticket.
                                PrintAction.INSTANCE.noPaperAndPrintAgain(context, index, listener);
                            } else {
                                PrintAction.INSTANCE.printFailed(context, listener, context.getString(IcPrinter.getErrorId(i)));
                            }
                        }

                        @Override
                        public void onFinish() throws RemoteException {
                            // Only the last index reports success; every earlier index passes
                            // control on to the next ticket.
                            if (index == printTicketInfo.size() -1){
                                PrintAction.INSTANCE.printSuccess(context,listener);
                            }else {
                                try {
                                    // The wait runs inside the printer's finish callback, and the
                                    // recursive call reads the status again before the next ticket
                                    // is queued.
                                    Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                                    int nextIndex = index + 1;
                                    print(context,printTicketInfo,autoOrderCode,payNo,nextIndex,listener);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    // An interrupt during the wait ends the chain as a failure
                                    // with a fixed message.
                                    PrintAction.INSTANCE.printFailed(context,listener,"打印失败");
                                }
                            }

                        }
                    });
                // 240: printer is out of paper
                }else if (statu == PrinterError.ERROR_PAPERENDED){
                    PrintAction.INSTANCE.noPaperAndPrintAgain(context,index,listener);

                }else {
                    PrintAction.INSTANCE.printFailed(context,listener,context.getString(IcPrinter.getErrorId(statu)));
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                IcbcPrintInit.INSTANCE.icbcRemoteErr(context, listener);
            }

        }else {
            PrintAction.INSTANCE.printFailed(context,listener,"没有数据");
        }
    }
}
