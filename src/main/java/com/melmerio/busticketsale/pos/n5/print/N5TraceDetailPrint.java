/*
 * Builds and prints sales statistics reports on the N5 POS printer through PrinterUtil, in two
 * layouts. Both methods share the same frame. They read the printer status and, only when it is 0,
 * queue a header with the user name, print time and report date or date range, then the body
 * lines, then call startPrint and report success to the listener. A -1005 status goes to
 * PrintAction.noPaperAndPrintAgain, any other status to printFailed, and a RemoteException to
 * printFailed with a connection message. print lays out per-item totals from a Statistic list with
 * breakdowns at fixed positions, while print2 walks nested sale-type, pay-type and per-line
 * records.
 */
package com.melmerio.busticketsale.pos.n5.print;

import android.content.Context;
import android.os.RemoteException;

import com.hyweb.n5.lib.util.PrinterUtil;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2040.PayTypeStatics;
import com.melmerio.busticketsale.bean.res.res2040.SaleRecord;
import com.melmerio.busticketsale.bean.res.res2040.SaleTypeStatics;
import com.melmerio.busticketsale.mvp.model.bean.Statistic;
import com.melmerio.busticketsale.mvp.model.bean.TraceDetailGBEntity;
import com.melmerio.busticketsale.mvp.model.bean.TraceDetailRMBEntity;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.n5.N5Init;
import com.melmerio.busticketsale.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class N5TraceDetailPrint {
    /**
     * Each element of sArr becomes one section opened by a dashed rule. hasCNYDay and hasHKDDay
     * decide whether the extra per-payment breakdowns from rmb and gb are added at particular
     * positions in sArr.
     */
    public static void print(final Context context, String startTime, String endTime, boolean hasCNYDay,
                             List<TraceDetailRMBEntity> rmb, boolean hasHKDDay, List<TraceDetailGBEntity> gb, ArrayList<Statistic> sArr,
                             PrintStatusListener listener){
        try {
            PrinterUtil.registerCallback(N5Init.printCallBack);
            PrinterUtil.unregisterCallback(N5Init.printCallBack);
            // All content is appended only inside the status-0 branch; other values go straight to
            // one of the two failure paths below.
            int nStatus = PrinterUtil.getStatus();
            if (nStatus == 0) {
                String headStr = "POS 統計資訊     用戶:" + BaseApplication.Companion.getInstance().getUserName();
                PrinterUtil.appendPrnStr(headStr, 24, 1, true);
                headStr = "打印时间:" + DateUtils.INSTANCE.MillisToString(System.currentTimeMillis());
                PrinterUtil.appendPrnStr(headStr, 24, 1, true);

                // When start and end match, a single date is printed instead of a range. startTime
                // must be non-null, since a NullPointerException here is not caught by the
                // RemoteException handler.
                if (startTime.equals(endTime))
                    headStr = "报表日期:" + endTime;
                else
                    headStr = "报表日期:" + startTime + " 至" + endTime;
                PrinterUtil.appendPrnStr(headStr, 24, 1,true);

                for(int i = 0; i<sArr.size(); i++) {
                    PrinterUtil.appendPrnStr("------------------------------", 24, 1,true);
                    // The amount line below picks its format from getUseCurr first: "2" prints the
                    // HKD amount, "1" the RMB amount, and "4" prints getHKDAmount under the 澳门币
                    // label. Only if none of these matches does getOperationType "2" give an RMB
                    // plus 澳门币 line; anything else gives RMB plus 港币.
                    PrinterUtil.appendPrnStr(sArr.get(i).getsItem(), 24, 3, true);

                   // The amount line depends on the user's configured currency and operation type
                   if ("2".equals(BaseApplication.Companion.getInstance().getUserInfo().getUseCurr()))
                       PrinterUtil.appendPrnStr("港币:"+sArr.get(i).getHKDAmount(), 24, 1,true);
                    else if ("1".equals(BaseApplication.Companion.getInstance().getUserInfo().getUseCurr()))
                       PrinterUtil.appendPrnStr("人民币:"+sArr.get(i).getRMBAmount(), 24, 1,true);
                    else if ("4".equals(BaseApplication.Companion.getInstance().getUserInfo().getUseCurr()))
                       PrinterUtil.appendPrnStr("澳门币:"+sArr.get(i).getHKDAmount(), 24, 1,true);
                    else if("2".equals(BaseApplication.Companion.getInstance().getUserInfo().getOperationType()))
                       PrinterUtil.appendPrnStr("人民币:"+sArr.get(i).getRMBAmount()
                                    + " 澳门币:"+sArr.get(i).getHKDAmount(), 24, 1,true);
                    else
                       PrinterUtil.appendPrnStr("人民币:"+sArr.get(i).getRMBAmount()
                                    + " 港币:"+sArr.get(i).getHKDAmount(), 24, 1,true);

                   // Order and ticket counts are printed for every item, whatever currency branch
                   // was taken above.
                   PrinterUtil.appendPrnStr("订单:"+sArr.get(i).getoNum()
                                + " 票数:"+sArr.get(i).gettNum(), 24, 1,true);

                    // The CNY breakdown is printed only for the first element of sArr and only
                    // when hasCNYDay is set; the same index 0 is passed to getRMBEntity.
                    if (hasCNYDay && i == 0) {
                        TraceDetailRMBEntity rmbEntity = TraceDetailRMBEntity.getRMBEntity(rmb,i);
                        PrinterUtil.appendPrnStr("CNY:", 24, 1,true);
                        PrinterUtil.appendPrnStr("   现金支付:"+(int)rmbEntity.getCashPay(), 24, 1,true);
                        PrinterUtil.appendPrnStr("   工行E支付:"+(int)rmbEntity.getIcbcEPay(), 24, 1,true);
                    }
                    // The HKD breakdown is tied to positions 0, 1 and 4 of sArr. With hasHKDDay
                    // set and five items, items 2 and 3 get no breakdown, and with fewer than five
                    // items position 4 is never reached. The loop index i is passed to getGBEntity
                    // as well.
                    if (hasHKDDay && ( (i == 0) || (i == 1) || (i == 4)) ) {
                        TraceDetailGBEntity gbEntity = TraceDetailGBEntity.getGBEntity(gb,i);
                        PrinterUtil.appendPrnStr("HKD:", 24, 1,true);
                        PrinterUtil.appendPrnStr("   现金支付:"+(int)gbEntity.getCashPay(), 24, 1,true);
                        PrinterUtil.appendPrnStr("   微信支付:"+(int)gbEntity.getWxPay(), 24, 1,true);
                        PrinterUtil.appendPrnStr("   支付宝:"+(int)gbEntity.getAliPay(), 24, 1,true);
                        PrinterUtil.appendPrnStr("   刷卡支付:"+(int)gbEntity.getSwingCardPay(), 24, 1,true);
                        PrinterUtil.appendPrnStr("   八达通:"+(int) gbEntity.getBdtPay(), 24, 1,true);
                    }
                }

                // printSuccess is called as soon as startPrint returns without throwing; this
                // method does not wait on any callback result.
                PrinterUtil.startPrint(true,N5Init.printCallBack);
                PrintAction.INSTANCE.printSuccess(context,listener);
            }
            else if(-1005 == nStatus)
                PrintAction.INSTANCE.noPaperAndPrintAgain(context,0,listener);
            else
                PrintAction.INSTANCE.printFailed(context,listener,"打印失败");
        } catch (RemoteException e) {
            // A RemoteException from any PrinterUtil call, including one thrown mid-way through
            // appending, ends in printFailed with the can't-connect message.
            e.printStackTrace();
            PrintAction.INSTANCE.printFailed(context,listener,"无法连接打印机");
        }
    }

    /**
     * Prints the report from grouped statistics in three blocks: one per sale type, then a summary
     * of payment amounts per currency, then optional per-line details.
     */
    public static void print2(final Context context, String startTime, String endTime, ArrayList<PayTypeStatics> payTypeStatics,
                               ArrayList<SaleTypeStatics> saleTypeStatics, Boolean mShowLine, ArrayList<SaleRecord> mSaleRecord,
                               PrintStatusListener listener){

        try {
            PrinterUtil.registerCallback(N5Init.printCallBack);
            PrinterUtil.unregisterCallback(N5Init.printCallBack);
            int status = PrinterUtil.getStatus();
            if (status == 0) {
                String headStr = "POS 統計資訊     用戶:" + BaseApplication.Companion.getInstance().getUserName();
                PrinterUtil.appendPrnStr(headStr, 24, 1, true);
                headStr = "打印时间:" + DateUtils.INSTANCE.MillisToString(System.currentTimeMillis());
                PrinterUtil.appendPrnStr(headStr, 24, 1, true);

                if (startTime.equals(endTime)) {
                    headStr = "报表日期:" + endTime;
                } else {
                    headStr = "报表日期:" + startTime + " 至" + endTime;
                }
                PrinterUtil.appendPrnStr(headStr, 24, 1,true);

                PrinterUtil.appendPrnStr("------------------------------", 24, 1, true);
                // Each sale type prints its title and counts. Its payments are grouped by
                // currency, with each currency name on its own line followed by indented
                // pay-type:amount lines.
                for (SaleTypeStatics statics : saleTypeStatics) {
                    PrinterUtil.appendPrnStr(statics.getsItem(), 24, 3, true);
                    PrinterUtil.appendPrnStr("订单:"+statics.getoNum()
                                    + " 票数:"+statics.gettNum(), 24, 1,true);
                    if (statics.getPayDetail().size() > 0) {
                        for (int i = 0; i < statics.getPayDetail().size();i++) {
                            SaleTypeStatics.PayDetails pays = statics.getPayDetail().get(i);
                            PrinterUtil.appendPrnStr(pays.getCurrency(), 24, 1,true);
                            for (int j = 0; j < pays.getPayDetail().size(); j++) {
                                PrinterUtil.appendPrnStr("   "+pays.getPayDetail().get(j).getPayTp()+":" + pays.getPayDetail().get(j).getAmount(), 24, 1,true);
                            }
                        }
                    }

                }
                // The summary block totals payments by currency only, without the split by sale
                // type above.
                PrinterUtil.appendPrnStr("-------------汇总单------------", 24, 1, true);
                for (PayTypeStatics statics : payTypeStatics) {
                    PrinterUtil.appendPrnStr("币种:"+statics.getCurrency(), 24, 1,true);
                    for (PayTypeStatics.PayDetail payDetail: statics.getPayDetail()) {
                        PrinterUtil.appendPrnStr("    "+payDetail.getPayTp()+":" + payDetail.getAmount(), 24, 1,true);
                    }
                }


                // mShowLine is a Boolean, so a null value throws a NullPointerException on
                // unboxing, outside the RemoteException handler. mSaleRecord is only read when the
                // flag is true.
                if (mShowLine) {
                    PrinterUtil.appendPrnStr("------------线路明细-----------", 24, 1,true);
                    for (SaleRecord record : mSaleRecord) {
                        PrinterUtil.appendPrnStr(record.getLineName(), 24, 1,true);
                        PrinterUtil.appendPrnStr("    订单数：" + record.getOrderNum()+"    车票数："+ record.getTicketNum(), 24, 1,true);
                        // Each line's amount is followed by its currency in parentheses; for
                        // example, amount 120 with currency HKD prints as 金额：120(HKD).
                        PrinterUtil.appendPrnStr("    金额：" + record.getAmount()+"(" +record.getCurrency() +")", 24, 1,true);
                    }
                }
                // As in print, success is reported right after startPrint returns, without waiting
                // on N5Init.printCallBack.
                PrinterUtil.startPrint(true,N5Init.printCallBack);
                PrintAction.INSTANCE.printSuccess(context,listener);
            }
            else if(-1005 == status)
                PrintAction.INSTANCE.noPaperAndPrintAgain(context,0,listener);
            else
                PrintAction.INSTANCE.printFailed(context,listener,"打印失败");
        } catch (RemoteException e) {
            e.printStackTrace();
            PrintAction.INSTANCE.printFailed(context,listener,"无法连接打印机");
        }
    }
}
