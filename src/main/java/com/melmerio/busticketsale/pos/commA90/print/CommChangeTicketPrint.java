/*
 * Prints one changed ticket from an RSP2009 response in a single job. It uses the application's
 * print count to lay out two or three copies, then reads the printer status once to tell the
 * listener about success, failure or paper-out.
 */
package com.melmerio.busticketsale.pos.commA90.print;

import android.content.Context;

import cn.com.lornelix.Printer;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2009.RSP2009;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.commA90.CommPrintBundle;
import com.melmerio.busticketsale.pos.commA90.CommTicketPrintUtils;
import com.melmerio.busticketsale.pos.commA90.POSPrinter;
import com.melmerio.busticketsale.pos.util.PrintUtils;

public class CommChangeTicketPrint {

    public static void print(Context context, RSP2009 rsp, PrintStatusListener listener){

        POSPrinter mPrinter  = new POSPrinter(context);
        mPrinter.open();
        mPrinter.setGray(40);

        // Only 2 or 3 add content: two normal copies, or one normal copy plus two check copies.
        // Any other count leaves just the blank feed lines.
        int printNum = BaseApplication.Companion.getInstance().getPrintCount();

        // A single bean is shared by all copies, and only its union label is changed before each
        // copy.
        PrintTicketBean bean = PrintTicketBeanUtils.getChangeTicketPrintBean(context, rsp);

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

        mPrinter.addText(CommPrintBundle.getTextNormalLeft()," ");
        mPrinter.addText(CommPrintBundle.getTextNormalLeft()," ");

        // The callbacks are empty, so the outcome is taken from getStatus right after this call.
        mPrinter.startPrint(new Printer.PrinterListener() {
            @Override
            public void onFinsh() {

            }
            @Override
            public void onError(int i) {

            }
        });

        int state = mPrinter.getStatus();
        // Bits 16–23 hold the error code. For example, state 0x00810001 gives statu 0x81, which
        // goes to printFailed with its decoded message.
        int statu = (state & 0x00FF0000) >> 16;
        mPrinter.close();

        if(((state & 0x000000ff)) == 0x00){
            // The paper-out notice carries index 0, since this order is a single ticket job.
            PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
        }
        else{
            if(statu != 0x80){//固件判断条件是statu == 0x80就是无错误
                PrintAction.INSTANCE.printFailed(context, listener, PrintUtils.PrinterStatus(statu));
            }else{
                PrintAction.INSTANCE.printSuccess(context, listener);
            }
        }
    }
}
