/*
 * Prints boat tickets from ticketInfoList, beginning at ticketIndex. Each ticket is its own print
 * job, and later tickets wait PRINT_SLEEP_TIME first. Every job holds exactly two copies, a
 * reimbursement voucher and a boarding ticket, whatever the application's print count. The first
 * failure stops the run after printTicket has notified the listener, and success is reported once
 * all remaining tickets print.
 */
package com.melmerio.busticketsale.pos.commA90.print;

import android.content.Context;

import cn.com.lornelix.Printer;

import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.commA90.CommPrintBundle;
import com.melmerio.busticketsale.pos.commA90.CommTicketPrintUtils;
import com.melmerio.busticketsale.pos.commA90.POSPrinter;
import com.melmerio.busticketsale.pos.util.PrintUtils;

import java.util.ArrayList;

public class CommBoatTicketPrint {

    public static void print(Context context, ArrayList<PrintTicketInfo> ticketInfoList,
                             String orderNo, String payType,
                             int ticketIndex, PrintStatusListener listener){

        // A null or empty list returns without notifying the listener.
        if(ticketInfoList == null || ticketInfoList.size() == 0)
        {
            return;
        }

        boolean isPrintSuccess = true;
        //循环打印
        for (int i = ticketIndex; i < ticketInfoList.size(); i++) {
            // Each bean is built from its ticket together with the shared order number and pay
            // type.
            PrintTicketBean bean = PrintTicketBeanUtils.getSingleBuyTicketPrintBean(
                    context, ticketInfoList.get(i), orderNo, payType);

            // Only tickets after the first in this run are delayed, which spaces out consecutive
            // print jobs.
            if(i == ticketIndex){
                isPrintSuccess = printTicket(context, bean, i, listener);
            }else{
                try {
                    Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                    isPrintSuccess = printTicket(context, bean, i, listener);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // The interrupt flag is reset after sleep cleared it, then the listener gets a
                    // failure and no further tickets print.
                    Thread.currentThread().interrupt();
                    PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
                    return;
                }
            }
            // printTicket has already reported the failure, so this just stops the loop.
            if(!isPrintSuccess) return;
        }
        if (isPrintSuccess) {
            PrintAction.INSTANCE.printSuccess(context, listener);
        }
    }


    private static boolean printTicket(Context context, PrintTicketBean bean, int ticketIndex, PrintStatusListener pListener){

        POSPrinter mPrinter = new POSPrinter(context);
        mPrinter.open();
        mPrinter.setGray(40);

        // The copy count is fixed at two here. The union label is the only field that changes, and
        // bean is reused for both copies.
        for(int i = 0; i < 2;i++)
        {
            if(i==0)
                bean.setUnion("報銷憑證");
            else
                bean.setUnion("乘船券");
            CommTicketPrintUtils.printBoatTicket(mPrinter, bean, true, false, false);
        }

        mPrinter.addText(CommPrintBundle.getTextNormalLeft()," ");
        mPrinter.addText(CommPrintBundle.getTextNormalLeft()," ");
        mPrinter.startPrint(new Printer.PrinterListener() {
            @Override
            public void onFinsh() {

            }
            @Override
            public void onError(int i) {

            }
        });

        // Worked example: state 0x00800003 gives statu 0x80 and a nonzero low byte, so this ticket
        // counts as printed.
        int state = mPrinter.getStatus();
        int statu = (state & 0x00FF0000) >> 16;
        mPrinter.close();
        if(((state & 0x000000ff)) == 0x00){
            // The failing ticket's index goes back with the paper-out notice, so a retry starts
            // from this ticket.
            PrintAction.INSTANCE.noPaperAndPrintAgain(context, ticketIndex, pListener);
            return false;
        }
        else{
            if(statu != 0x80){//固件判断条件是statu == 0x80就是无错误
                PrintAction.INSTANCE.printFailed(context, pListener, PrintUtils.PrinterStatus(statu));
                return false;
            }else{
                return true;
            }
        }
    }
}
