/*
 * Prints summary sales reports on the device printer by sending a header, per-category totals and
 * payment breakdowns line by line through the shared AidlUtil instance. The print method takes
 * precomputed Statistic rows plus separate RMB and HKD breakdown lists and picks which currencies
 * to show from the logged-in user's settings in BaseApplication. The print2 method instead walks
 * nested sale-type, pay-type and per-line records and prints whatever currencies and payment types
 * those records carry. Both methods print the same three header lines first and call
 * PrintAction.printSuccess only after every line has been sent.
 */
package com.melmerio.busticketsale.pos.sunmi.print;

import android.content.Context;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2040.PayTypeStatics;
import com.melmerio.busticketsale.bean.res.res2040.SaleRecord;
import com.melmerio.busticketsale.bean.res.res2040.SaleTypeStatics;
import com.melmerio.busticketsale.mvp.model.bean.Statistic;
import com.melmerio.busticketsale.mvp.model.bean.TraceDetailGBEntity;
import com.melmerio.busticketsale.mvp.model.bean.TraceDetailRMBEntity;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.sunmi.utils.AidlUtil;
import com.melmerio.busticketsale.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class SumTraceDetailPrint {
    /**
     * Prints one block per Statistic in beanList order; the position i of a row decides whether a
     * breakdown follows it, so beanList must be ordered to match the indexes that the RMB and HKD
     * lookups expect.
     */
    public static void print(Context context,String startTime,String endTime,boolean isShowRmb, List<TraceDetailRMBEntity> rmbData,
                             boolean isShowGb, List<TraceDetailGBEntity> gbData,
                             ArrayList<Statistic> beanList,
                             PrintStatusListener printStatusListener){
        AidlUtil.getInstance().printText("POS 統計資訊     用戶:"+BaseApplication.Companion.getInstance().getUserName(), 24,0, false, false, true);
        AidlUtil.getInstance().printText("打印时间:"+ DateUtils.INSTANCE.MillisToString(System.currentTimeMillis()), 24,0, false, false, true);
        // startTime is dereferenced, so it must not be null; equal start and end print a single
        // date, otherwise the line reads "start 至 end".
        if(startTime.equals(endTime)) {
            AidlUtil.getInstance().printText("报表日期:"+endTime, 24,0, false, false, true);
        }else{
            AidlUtil.getInstance().printText("报表日期:"+startTime+" 至"+endTime, 24,0, false, false, true);
        }
        for(int i=0;i<beanList.size();i++){
            AidlUtil.getInstance().printText("------------------------------", 24,0, false, false, true);
            Statistic bean=beanList.get(i);
            AidlUtil.getInstance().printText(bean.getsItem(),24,1, false, false, true);
            // The user's currency code is checked first ("2", "1", "4"), then operationType "2";
            // any other combination falls through to printing both RMB and HKD amounts on one
            // line. The "4" branch labels the amount as 澳门币 but takes it from getHKDAmount.
            if("2".equals(BaseApplication.Companion.getInstance().getUserInfo().getUseCurr())) {
                AidlUtil.getInstance().printText("港币:"+bean.getHKDAmount(), 24,0, false, false, true);
            }else if("1".equals(BaseApplication.Companion.getInstance().getUserInfo().getUseCurr())){
                AidlUtil.getInstance().printText("人民币:"+bean.getRMBAmount(), 24,0, false, false, true);
            }else if("4".equals(BaseApplication.Companion.getInstance().getUserInfo().getUseCurr())) {
                AidlUtil.getInstance().printText("澳门币:"+bean.getHKDAmount(), 24,0, false, false, true);
            }else if("2".equals(BaseApplication.Companion.getInstance().getUserInfo().getOperationType())){
                AidlUtil.getInstance().printText("人民币:"+bean.getRMBAmount()+" 澳门币:"+bean.getHKDAmount(), 24,0, false, false, true);
            }else{
                AidlUtil.getInstance().printText("人民币:"+bean.getRMBAmount()+" 港币:"+bean.getHKDAmount(), 24,0, false, false, true);
            }
            // Order and ticket counts are printed for every row regardless of which currency
            // branch ran.
            AidlUtil.getInstance().printText( "订单:"+bean.getoNum()+" 票数:"+bean.gettNum(), 24,0, false, false, true);

            // The RMB breakdown is attached only to the first row, looked up in rmbData with index
            // 0.
            if(isShowRmb && i == 0){
                TraceDetailRMBEntity rmbEntity = TraceDetailRMBEntity.getRMBEntity(rmbData,i);
                AidlUtil.getInstance().printText("CNY:"  , 24,0, false, false, true);
                // The (int) casts drop any fractional part of the amount, so 12.9 prints as 12.
                AidlUtil.getInstance().printText("   现金支付:"  + (int)rmbEntity.getCashPay(), 24,0, false, false, true);
                AidlUtil.getInstance().printText("   工行E支付:"  + (int)rmbEntity.getIcbcEPay(), 24,0, false, false, true);
            }
            // The HKD breakdown follows rows 0, 1 and 4 only, each looked up in gbData by that
            // same row index.
            if(isShowGb && (i==0 || i == 1 || i==4)){
                TraceDetailGBEntity gbEntity = TraceDetailGBEntity.getGBEntity(gbData,i);
                AidlUtil.getInstance().printText("HKD:" , 24,0, false, false, true);
                AidlUtil.getInstance().printText("   现金支付:" + (int)gbEntity.getCashPay() , 24,0, false, false, true);
                AidlUtil.getInstance().printText("   微信支付:" + (int)gbEntity.getWxPay()  , 24,0, false, false, true);
                AidlUtil.getInstance().printText("   支付宝:" + (int)gbEntity.getAliPay() , 24,0, false, false, true);
                AidlUtil.getInstance().printText("   刷卡支付:" + (int)gbEntity.getSwingCardPay() , 24,0, false, false, true);
                AidlUtil.getInstance().printText("   八达通:" + (int)gbEntity.getBdtPay() , 24,0, false, false, true);
            }

        }
        // Three blank lines end the slip, and printSuccess is then reported to the listener
        // without any check on printer status in this method.
        AidlUtil.getInstance().printEmptyLine(3);
        PrintAction.INSTANCE.printSuccess(context,printStatusListener);
    }

    /**
     * Prints sale-type sections, then a pay-type summary, then optional per-line detail, taking
     * currency names and payment type labels as text straight from the response records.
     * isShowSaleDetail is a boxed Boolean that is unboxed in the if, so a null value throws.
     */
    public static void print2(Context context,String startTime,String endTime,
                             ArrayList<PayTypeStatics> payTypeList,ArrayList<SaleTypeStatics> saleTypeList,Boolean isShowSaleDetail,
                             ArrayList<SaleRecord> saleRecordList, PrintStatusListener printStatusListener){
        AidlUtil.getInstance().printText("POS 統計資訊     用戶:"+BaseApplication.Companion.getInstance().getUserName(), 24,0, false, false, true);
        AidlUtil.getInstance().printText("打印时间:"+ DateUtils.INSTANCE.MillisToString(System.currentTimeMillis()), 24,0, false, false, true);
        if(startTime.equals(endTime)) {
            AidlUtil.getInstance().printText("报表日期:"+endTime, 24,0, false, false, true);
        }else{
            AidlUtil.getInstance().printText("报表日期:"+startTime+" 至"+endTime, 24,0, false, false, true);
        }

        AidlUtil.getInstance().printText("------------------------------", 24,0, false, false, true);
        // A single separator precedes all sale types; each type prints its name, then its order
        // and ticket counts.
        for(SaleTypeStatics bean: saleTypeList){
            AidlUtil.getInstance().printText(bean.getsItem(),24,1, false, false, true);
            AidlUtil.getInstance().printText( "订单:"+bean.getoNum()+" 票数:"+bean.gettNum(), 24,0, false, false, true);

            // Each PayDetails entry prints its currency name, then one indented "type:amount" line
            // per inner payment; an empty payDetail list prints nothing below the counts.
            if(bean.getPayDetail().size()>0) {
                for(int i=0;i<bean.getPayDetail().size();i++) {
                    SaleTypeStatics.PayDetails payDetails=bean.getPayDetail().get(i);

                    AidlUtil.getInstance().printText(payDetails.getCurrency(), 24,0, false, false, true);
                    for(int j=0;j<payDetails.getPayDetail().size();j++) {
                        AidlUtil.getInstance().printText("   "+payDetails.getPayDetail().get(j).getPayTp()+":"+payDetails.getPayDetail().get(j).getAmount(), 24,0, false, false, true);
                    }
                }
            }
        }

        // The summary lists every currency in payTypeList with all its payment types, with amounts
        // printed as given.
        AidlUtil.getInstance().printText("-------------汇总单------------", 24,0, false, false, true);
        for(PayTypeStatics payTypeStatics:payTypeList){
            AidlUtil.getInstance().printText("币种:" + payTypeStatics.getCurrency(), 24,0, false, false, true);
            for(PayTypeStatics.PayDetail payDetail:payTypeStatics.getPayDetail()){
                AidlUtil.getInstance().printText("    "+payDetail.getPayTp()+":"+payDetail.getAmount() , 24,0, false, false, true);
            }
        }

        // When enabled, each SaleRecord prints three lines: line name, order and ticket counts,
        // and amount followed by its currency in parentheses.
        if(isShowSaleDetail){
            AidlUtil.getInstance().printText("------------线路明细-----------", 24,0, false, false, true);
            for(SaleRecord saleRecord:saleRecordList){
                AidlUtil.getInstance().printText(saleRecord.getLineName(), 24,0, false, false, true);
                AidlUtil.getInstance().printText("    订单数："+saleRecord.getOrderNum()+"    车票数："+saleRecord.getTicketNum(), 24,0, false, false, true);
                AidlUtil.getInstance().printText("    金额："+saleRecord.getAmount()+"("+saleRecord.getCurrency()+")", 24,0, false, false, true);
            }
        }

        AidlUtil.getInstance().printEmptyLine(3);
        PrintAction.INSTANCE.printSuccess(context,printStatusListener);
    }

}
