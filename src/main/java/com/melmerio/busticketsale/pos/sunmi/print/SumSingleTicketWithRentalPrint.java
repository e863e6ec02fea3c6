/*
 * Prints the whole list as one ticket with rental information. A single PrintTicketBean is built
 * from every entry, then printed once per copy in the app's print count: with 2 copies, normal
 * tickets with union labels; with 3 copies, a normal ticket first and check tickets after it.
 * Copies are sent one after another with no pause. A null or empty list returns before printing
 * and never calls the listener.
 */
package com.melmerio.busticketsale.pos.sunmi.print;

import android.content.Context;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.PrintTicketBeanUtils;
import com.melmerio.busticketsale.pos.sunmi.SumTicketPrintUtils;
import com.melmerio.busticketsale.pos.sunmi.utils.AidlUtil;

import java.util.ArrayList;

/**
 * 带租赁信息的车票打印
 */
public class SumSingleTicketWithRentalPrint {

    public static void print(Context context, ArrayList<PrintTicketInfo> list, String orderNo, String payType, PrintStatusListener listener){
        if(list==null||list.size()==0){
            return;
        }
        int paperNum= BaseApplication.Companion.getInstance().getPrintCount();
        // One bean covers the whole list, and each copy only changes its union label.
        PrintTicketBean printTicketBean= PrintTicketBeanUtils.getSingleTicketWithRentalPrintBean(context,list,orderNo,payType);
        for(int j=0;j<paperNum;j++){
            if(paperNum==2){
                printTicketBean.setUnion(PrintDataUtil.get2UnionName(j));
                SumTicketPrintUtils.printNormalTicketWithRental(printTicketBean,true,false);
            }else if(paperNum==3){
                printTicketBean.setUnion(PrintDataUtil.get3UnionName(j));
                if(j==0){
                    SumTicketPrintUtils.printNormalTicketWithRental(printTicketBean,false,false);
                }else{
                    SumTicketPrintUtils.printCheckTicketWithRental(printTicketBean,false);
                }
            }
        }

        // Two blank lines and success are reached even when the print count is neither 2 nor 3 and
        // no copy was printed.
        AidlUtil.getInstance().printEmptyLine(2);
        PrintAction.INSTANCE.printSuccess(context, listener);
    }
}
