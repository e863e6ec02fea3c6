/*
 * Prints each product ticket of an RSP7004 order through AidlUtil, starting at index num, as two
 * stacked sections. The first is the customer part (title, subtitle, SKU name, order number,
 * price, purchase time, optional expiry and extra remarks, ticket number with QR code, optional
 * remark). The second is a "凭证" part that repeats most fields and adds the operator's user name.
 * Each printText2/printQr2 call takes the running height and returns the new one, so height builds
 * up over a ticket and sets the pause before the next ticket. After the last ticket it feeds two
 * blank lines and reports success to the listener.
 */
package com.melmerio.busticketsale.pos.sunmi.print;

import android.content.Context;
import android.text.TextUtils;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res7004.ProductTicketInfo;
import com.melmerio.busticketsale.bean.res.res7004.RSP7004;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.sunmi.utils.AidlUtil;
import com.melmerio.busticketsale.utils.DateUtils;

/**
 * 购买凭证打印
 */
public class SumSaleOtherGoodsTicketPrint {

    /**
     * num is the index of the first ticket printed, so a run can begin partway through the list;
     * if the list is null, or num is at or past its size, nothing prints and the listener is never
     * called.
     */
    public static void print(Context context,RSP7004 rsp7004,int num,PrintStatusListener listener){
        if(rsp7004.getProductTicketInfo()==null){
            return;
        }
        for(int i=num;i<rsp7004.getProductTicketInfo().size();i++){
            // Title and subtitle are rebuilt from the current user info for every ticket, so each
            // ticket carries its own header.
            String titleName=PrintDataUtil.printTitle(context, BaseApplication.Companion.getInstance().getUserInfo().getPrintTitle());
            //副标题
            String subHead= PrintDataUtil.getSubHead(BaseApplication.Companion.getInstance().getUserInfo().getSubHead());
            // Height restarts at 0 for each ticket; every following call adds its own output to
            // the value passed in.
            int height = AidlUtil.getInstance().printText2(titleName, 24, 1, false, false,true,0);
            height = AidlUtil.getInstance().printText2(subHead, 24, 1, false, false,true,height);
            height = AidlUtil.getInstance().printText2(rsp7004.getProductTicketInfo().get(i).getSKUName(), 30, 1, false, false,true,height);
            height = AidlUtil.getInstance().printText2("订单编号："+rsp7004.getOrderNo(), 24, 0, false, false,true,height);
            // Price and currency name are joined with no separator, e.g. price "20" and currency
            // "元" give "20元".
            String ticketPrice=rsp7004.getProductTicketInfo().get(i).getTicketPrice()+rsp7004.getProductTicketInfo().get(i).getCurrencyName();

            height = AidlUtil.getInstance().printText2("订单价格："+ticketPrice, 24, 0, false, false,true,height);
            // The order time is converted from the compact yyyyMMddHHmmss form to yyyy-MM-dd
            // HH:mm:ss for display.
            height = AidlUtil.getInstance().printText2("购买时间："+ DateUtils.INSTANCE.format(rsp7004.getOrderDateTime(),"yyyyMMddHHmmss","yyyy-MM-dd HH:mm:ss"), 24, 0, false, false,true,height);
            if(!TextUtils.isEmpty(rsp7004.getProductTicketInfo().get(i).getEffectiveDate())){
                height = AidlUtil.getInstance().printText2("有效期至："+rsp7004.getProductTicketInfo().get(i).getEffectiveDate(), 24, 0, false, false,true,height);
            }
            if (!TextUtils.isEmpty(rsp7004.getProductTicketInfo().get(i).getExpandRemark())) {
                // Each ';'-separated piece prints on its own line, and empty pieces are skipped,
                // so "A;;B;" prints just "A" and "B".
                String[] split = rsp7004.getProductTicketInfo().get(i).getExpandRemark().split(";");
                for (String s : split) {
                    if(!TextUtils.isEmpty(s)) {
                        height = AidlUtil.getInstance().printText2(s, 24, 0, false, false,true,height);
                    }
                }
            }
            height = AidlUtil.getInstance().printText2("票号："+rsp7004.getProductTicketInfo().get(i).getTicketNo(), 30, 0, false, false,true,height);
            height= AidlUtil.getInstance().printQr2(rsp7004.getProductTicketInfo().get(i).getTicketNo(),6,3,height);
            if(!TextUtils.isEmpty(rsp7004.getProductTicketInfo().get(i).getRemark())){
                height= AidlUtil.getInstance().printText2("备注："+rsp7004.getProductTicketInfo().get(i).getRemark(), 24, 0, false, false,true,height);
            }
            height= AidlUtil.getInstance().printText2("------------------------------", 24, 1, false, false,true,height);
            // This blank line uses printEmptyLine rather than printEmptyLine2, so it is not added
            // to height.
            AidlUtil.getInstance().printEmptyLine(1);

            // The second section leaves out the subtitle, purchase time and remark, but ends with
            // the user name.
            height = AidlUtil.getInstance().printText2("凭证", 24, 2, false, false,true,height);
            height = AidlUtil.getInstance().printText2(rsp7004.getProductTicketInfo().get(i).getSKUName(), 30, 1, false, false,true,height);
            height = AidlUtil.getInstance().printText2("订单编号："+rsp7004.getOrderNo(), 24, 0, false, false,true,height);
            String totalPrice=rsp7004.getProductTicketInfo().get(i).getTicketPrice()+rsp7004.getProductTicketInfo().get(i).getCurrencyName();
            height = AidlUtil.getInstance().printText2("订单价格："+totalPrice, 24, 0, false, false,true,height);
            if(!TextUtils.isEmpty(rsp7004.getProductTicketInfo().get(i).getEffectiveDate())) {
                height = AidlUtil.getInstance().printText2("有效期至："+rsp7004.getProductTicketInfo().get(i).getEffectiveDate(), 24, 0, false, false,true,height);
            }
            if(!TextUtils.isEmpty(rsp7004.getProductTicketInfo().get(i).getExpandRemark())){
                String[] split = rsp7004.getProductTicketInfo().get(i).getExpandRemark().split(";");
                for (String s : split) {
                    if(!TextUtils.isEmpty(s)) {
                        height = AidlUtil.getInstance().printText2(s, 24, 0, false, false,true,height);
                    }
                }
            }
            height = AidlUtil.getInstance().printText2("票号："+rsp7004.getProductTicketInfo().get(i).getTicketNo(), 30, 0, false, false,true,height);
            height = AidlUtil.getInstance().printQr2(rsp7004.getProductTicketInfo().get(i).getTicketNo(),6, 3,height);
            height= AidlUtil.getInstance().printText2( BaseApplication.Companion.getInstance().getUserName(), 24, 0, false, false,true,height);
            height= AidlUtil.getInstance().printText2( "------------------------------", 24, 1, false, false,true,height);
            //底部空白行
            height = AidlUtil.getInstance().printEmptyLine2( 1, height);
            // Only the last ticket ends the run; earlier tickets instead wait before the next one
            // starts.
            if(i==rsp7004.getProductTicketInfo().size()-1){
                AidlUtil.getInstance().printEmptyLine(2);
                PrintAction.INSTANCE.printSuccess(context, listener);
            }else{
                try {
                    // The wait is height / 5 seconds, using integer division, plus
                    // PRINT_SLEEP_TIME. For example, a height of 23 gives 4 * 1000 = 4000 ms plus
                    // the constant. An interrupt is only logged, and the loop goes on to the next
                    // ticket.
                    Thread.sleep(height / 5 * 1000 + PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
