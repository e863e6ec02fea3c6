/*
 * Prints the tickets of a batch change order, starting at ticketIndex. Each ticket is sent as its
 * own print job with a pause between jobs. On the first failing ticket the loop stops, and
 * printTicket has already reported the failure to the listener; success is reported only after
 * every remaining ticket prints.
 */
package com.melmerio.busticketsale.pos.commA90.print;

import android.content.Context;

import cn.com.lornelix.Printer;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2019.RSP2019;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.commA90.CommPrintBundle;
import com.melmerio.busticketsale.pos.commA90.CommTicketPrintUtils;
import com.melmerio.busticketsale.pos.commA90.POSPrinter;
import com.melmerio.busticketsale.pos.util.PrintUtils;

public class CommBatchChangeTicketPrint {

    public static void print(Context context,RSP2019 rsp,int ticketIndex,PrintStatusListener listener){
        // Given a null or empty ticket list, the method returns without calling the listener at
        // all.
        if(rsp.getResignTicketInfo() == null || rsp.getResignTicketInfo().size() == 0)
        {
            return;
        }

        boolean isPrintSuccess = true;

        // Starting at ticketIndex lets a reprint after a paper-out continue from the ticket that
        // failed, instead of starting over at the first.
        for (int i = ticketIndex; i < rsp.getResignTicketInfo().size(); i++)
        {
            PrintTicketBean bean = PrintTicketBeanUtils.getBatchChangeTicketPrintBean(context,
                    rsp.getResignOrderNo(), rsp.getChargeCurrency(), rsp.getResignTicketInfo().get(i));

            // The first ticket of this run prints at once. Later ones wait PRINT_SLEEP_TIME first,
            // which gives the printer time between jobs.
            if(i == ticketIndex){
                isPrintSuccess = printTicket(context, bean, i, listener);
            }else{
                try {
                    Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                    isPrintSuccess = printTicket(context, bean, i, listener);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // This restores the interrupt flag that sleep cleared, so code above can still
                    // see it. Then the run is reported as failed.
                    Thread.currentThread().interrupt();
                    PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
                    return;
                }
            }
            // No extra report is needed here, because printTicket already called printFailed or
            // noPaperAndPrintAgain.
            if(!isPrintSuccess) return;
        }
        if (isPrintSuccess) {
            PrintAction.INSTANCE.printSuccess(context, listener);
        }
    }

    //打印单票
    public static boolean printTicket(Context context, PrintTicketBean bean, int ticketIndex, PrintStatusListener listener)
    {
        POSPrinter mPrinter = new POSPrinter(context);
        mPrinter.open();
        mPrinter.setGray(40);

        // Only a count of 2 or 3 adds ticket content. With 2, each copy is a normal ticket. With
        // 3, copy 0 is a normal ticket and copies 1 and 2 are check tickets.
        int printNum = BaseApplication.Companion.getInstance().getPrintCount();
        for (int i=0; i < printNum; i++)
        {
            if(printNum == 2){//打印两联
                bean.setUnion(PrintDataUtil.get2UnionName(i));
                CommTicketPrintUtils.printNormalTicket(mPrinter, bean, true,false, true);
            }
            else if(printNum == 3){//打印三联
                bean.setUnion(PrintDataUtil.get3UnionName(i));
                if(i==0){
                    CommTicketPrintUtils.printNormalTicket(mPrinter, bean, false, false, true);
                }else{
                    CommTicketPrintUtils.printCheckTicket(mPrinter, bean, false, true);
                }
            }
        }

        // The two blank lines feed paper past the last copy.
        mPrinter.addText(CommPrintBundle.getTextNormalLeft()," ");
        mPrinter.addText(CommPrintBundle.getTextNormalLeft()," ");
        // The listener callbacks are empty, so the result comes only from the status word read
        // next.
        mPrinter.startPrint(new Printer.PrinterListener() {
            @Override
            public void onFinsh() {

            }

            @Override
            public void onError(int i) {

            }
        });

        int state = mPrinter.getStatus();
        // Bits 16–23 hold the error code. For example, state 0x00800001 gives statu 0x80 and low
        // byte 0x01, so this ticket returns true.
        int statu = (state & 0x00FF0000) >> 16;
        mPrinter.close();

        // A low byte of 0 is handled as out of paper. Passing this ticket's index lets the retry
        // resume here.
        if(((state & 0x000000ff)) == 0x00){
            PrintAction.INSTANCE.noPaperAndPrintAgain(context, ticketIndex, listener);
            return false;
        }
        else{
            if(statu != 0x80){//固件判断条件是statu == 0x80就是无错误
                PrintAction.INSTANCE.printFailed(context, listener, PrintUtils.PrinterStatus(statu));
                return false;
            }else{
                return true;
            }
        }
    }
}
