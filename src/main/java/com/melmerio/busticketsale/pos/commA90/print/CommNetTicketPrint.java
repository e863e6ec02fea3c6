/*
 * Prints sold network tickets one after another and reports a single outcome to a
 * PrintStatusListener. print walks the list from a start position, builds a PrintTicketBean per
 * ticket and hands it to printTicket, pausing before every ticket after the first. printTicket
 * opens its own printer, lays out the copies chosen by ticket status, voucher flag and the
 * configured print count, prints, then decodes the printer status word. A paper or error result is
 * reported inside printTicket and stops the batch; success is reported once, after the last
 * ticket.
 */
package com.melmerio.busticketsale.pos.commA90.print;

import android.content.Context;
import android.text.TextUtils;

import cn.com.lornelix.Printer;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintBxBean;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.commA90.CommPrintBundle;
import com.melmerio.busticketsale.pos.commA90.CommTicketPrintUtils;
import com.melmerio.busticketsale.pos.commA90.POSPrinter;
import com.melmerio.busticketsale.pos.util.PrintUtils;

import java.util.ArrayList;

public class CommNetTicketPrint {
    /**
     * index is the first list position to print, so a batch can be started again at a later
     * ticket; a null or empty list returns without any listener callback.
     */
    public static void print(Context context, ArrayList<SelledTicketInfo> list, String orderNo, int index, PrintStatusListener printStatusListener) {
        if(list == null || list.size() == 0){
            return;
        }
        PrintTicketBean printBean;
        boolean isPrintSuccess = true;
        for(int i = index; i < list.size(); i ++){
            printBean = PrintTicketBeanUtils.getNetTicketBean(context, list.get(i), orderNo);
            // The first ticket prints at once; each later one waits PRINT_SLEEP_TIME first.
            if(i == index){
                isPrintSuccess = printTicket(context, list.get(i), printBean, i, printStatusListener);
            }else{
                try {
                    Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                    isPrintSuccess = printTicket(context, list.get(i), printBean, i, printStatusListener);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Restores the interrupt flag cleared by the caught exception, then reports
                    // failure and stops without printing the rest.
                    Thread.currentThread().interrupt();
                    PrintAction.INSTANCE.printFailed(context, printStatusListener, "打印失败");
                    return;
                }
            }
            // printTicket has already told the listener about the failure, so the loop only stops.
            if(!isPrintSuccess){
                return;
            }
        }
        // Reached only after every ticket from index onward printed, so one success covers the
        // whole batch.
        if(isPrintSuccess) {
            PrintAction.INSTANCE.printSuccess(context, printStatusListener);
        }
    }
    /**
     * Returns true only when the status word shows a non-zero low byte and an error byte of 0x80;
     * otherwise it has already called the listener. The ticket position is passed on to
     * noPaperAndPrintAgain as its index.
     */
    private static boolean printTicket(Context context, SelledTicketInfo selledTicketInfo, PrintTicketBean printBean, int index, PrintStatusListener printStatusListener) {
        POSPrinter printer = new POSPrinter(context);
        printer.open();
        printer.setGray(40);
        int printCount = BaseApplication.Companion.getInstance().getPrintCount();
        // Status "1" prints printCount copies, and copies after the first start with the network
        // pickup label. With two copies both use the normal layout; with three the first is the
        // normal ticket and the rest use the check layout. Vouchers (isVoucher "1") show the
        // effect date, others the departure date and time joined by two spaces.
        if(TextUtils.equals("1", selledTicketInfo.getTicketStatus())){
            for(int i = 0; i < printCount; i ++){
                if( 0 != i ){
                    printer.addText( CommPrintBundle.getTextNormalLeft(), "網絡取票");
                }
                //打印两联
                if(printCount == 2){
                    // The same bean is reused for every copy, so union name and date are
                    // overwritten on each pass.
                    printBean.setUnion(PrintDataUtil.get2UnionName(i));
                    if("1".equals(selledTicketInfo.getIsVoucher())){
                        printBean.setDate(selledTicketInfo.getEffectDate());
                        CommTicketPrintUtils.printNormalTicket(printer, printBean, true, true, false);
                    }else{
                        printBean.setDate(selledTicketInfo.getDepartureDate() + "  " + selledTicketInfo.getDepartureTime());
                        CommTicketPrintUtils.printNormalTicket(printer, printBean, true, false, false);
                    }
                }
                //打印三联
                else if(printCount == 3){
                    printBean.setUnion(PrintDataUtil.get3UnionName(i));
                    if(i == 0){
                        if("1".equals(selledTicketInfo.getIsVoucher())){
                            printBean.setDate(selledTicketInfo.getEffectDate());
                            CommTicketPrintUtils.printNormalTicket(printer, printBean, false, true, false);
                        }else{
                            printBean.setDate(selledTicketInfo.getDepartureDate() + "  " + selledTicketInfo.getDepartureTime());
                            CommTicketPrintUtils.printNormalTicket(printer, printBean, false, false, false);
                        }
                    }else{
                        if("1".equals(selledTicketInfo.getIsVoucher())){
                            printBean.setDate(selledTicketInfo.getEffectDate());
                            CommTicketPrintUtils.printCheckTicket(printer, printBean, true, false);
                        }else{
                            printBean.setDate(selledTicketInfo.getDepartureDate() + "  " + selledTicketInfo.getDepartureTime());
                            CommTicketPrintUtils.printCheckTicket(printer, printBean, false, false);
                        }
                    }
                }
            }
        }else{
            // Any other status prints one copy, with the start and end verify times and operators
            // carried in a PrintBxBean, under the first two-part union name.
            PrintBxBean printBxBean = new PrintBxBean(selledTicketInfo.getTicketStatus(), selledTicketInfo.getVerifyTimeS(), selledTicketInfo.getVerifyOperNoS(), selledTicketInfo.getVerifyTimeE(), selledTicketInfo.getVerifyOperNoE());
            printer.addText( CommPrintBundle.getTextNormalLeft(), "網絡取票");
            printBean.setUnion(PrintDataUtil.get2UnionName(0));
            if("1".equals(selledTicketInfo.getIsVoucher())){
                printBean.setDate(selledTicketInfo.getEffectDate());
            }else{
                printBean.setDate(selledTicketInfo.getDepartureDate() + "  " + selledTicketInfo.getDepartureTime());
            }
            CommTicketPrintUtils.printBxNormalTicket(printer, printBean, printBxBean, false);
        }
        printer.addText( CommPrintBundle.getTextNormalLeft(), " ");
        printer.addText( CommPrintBundle.getTextNormalLeft(), " ");
        // The listener callbacks do nothing; the outcome is taken from getStatus afterwards.
        printer.startPrint(new Printer.PrinterListener() {
            @Override
            public void onError(int i) {

            }

            @Override
            public void onFinsh() {

            }
        });
        int printStatus = printer.getStatus();
        // Bits 16 to 23 hold the error code and bits 0 to 7 are tested for zero: 0x00800001 gives
        // error 0x80 and a non-zero low byte, so it counts as printed, while 0x00800000 goes to
        // noPaperAndPrintAgain.
        int errorStatus = (printStatus & 0x00FF0000) >> 16;
        printer.close();
        if((printStatus & 0x000000FF) == 0){
            PrintAction.INSTANCE.noPaperAndPrintAgain(context, index, printStatusListener);
            return false;
        }else if(errorStatus != 0x80){
            PrintAction.INSTANCE.printFailed(context, printStatusListener, PrintUtils.PrinterStatus(errorStatus));
            return false;
        }else {
            return true;
        }
    }
}
