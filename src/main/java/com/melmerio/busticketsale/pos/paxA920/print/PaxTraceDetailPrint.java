/*
 * Prints a POS statistics report on the PAX printer in one of two layouts, and both follow the
 * same sequence: check the printer status, and only when it is 0 initialise, queue text lines, add
 * blank lines, start printing and pass the outcome to PrintAction. A status or print result of 2
 * goes to the no-paper-and-retry path. Any other non-zero value goes to printFailed with the text
 * from getPrinterStatus, and a startPrint result of 0 goes to printSuccess. print builds one block
 * per Statistic row and adds fixed payment breakdowns under some rows, while print2 prints
 * sale-type, payment-type and optional per-line records whose currencies and payment types come
 * from the data itself. Neither method returns a value, so callers learn the outcome only through
 * the listener.
 */
package com.melmerio.busticketsale.pos.paxA920.print;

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
import com.melmerio.busticketsale.pos.paxA920.PaxPrintUtil;
import com.melmerio.busticketsale.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class PaxTraceDetailPrint {
    /**
     * The header shows the user, the print time and the report date, then one block per Statistic
     * row, each preceded by a dashed line. The amounts shown depend on the logged-in user's
     * currency and operation type, which are read again for every row. The CNY and HKD breakdowns
     * are tied to row positions, not row contents, so reordering arrayList changes which rows
     * carry them.
     */
    public static void print(Context context, String startDate, String endDate, boolean isRMB, List<TraceDetailRMBEntity> traceDetailRMBEntityList,
                             boolean isGB, List<TraceDetailGBEntity> traceDetailGBEntityList, ArrayList<Statistic> arrayList, PrintStatusListener listener) {
        // Status is checked before initPrint, so when the printer is not ready nothing is queued
        // and the listener is told at once.
        int status = PaxPrintUtil.printStatus();
        if (status == 0) {
            PaxPrintUtil.initPrint();
            PaxPrintUtil.printText("POS 統計資訊     用戶:" + BaseApplication.Companion.getInstance().getUserName(), 0 , 0, true, true);
            PaxPrintUtil.printText("打印时间:" + DateUtils.INSTANCE.MillisToString(System.currentTimeMillis()), 0, 0, true, true);
            // startDate must be non-null because equals is called on it. Equal dates print a
            // single date, and different dates print "start 至end".
            if (startDate.equals(endDate)) {
                PaxPrintUtil.printText("报表日期:" + endDate, 0, 0, true, true);
            } else {
                PaxPrintUtil.printText("报表日期:" + startDate + " 至" + endDate, 0, 0, true, true);
            }
            for (int i = 0; i < arrayList.size(); i++) {
                PaxPrintUtil.printText("------------------------------", 0, 0, true, true);
                PaxPrintUtil.printText(arrayList.get(i).getsItem(), 0, 1, true, true);
                // useCurr "2" prints only the HKD-labelled amount, "1" only the RMB amount and "4"
                // only the MOP-labelled amount. Any other value, including null, falls through to
                // a two-currency line.
                if ("2".equals(BaseApplication.Companion.getInstance().getUserInfo().getUseCurr())) {
                    PaxPrintUtil.printText("港币:" + arrayList.get(i).getHKDAmount(), 0, 0, true, true);
                }else if("1".equals(BaseApplication.Companion.getInstance().getUserInfo().getUseCurr())){
                    PaxPrintUtil.printText("人民币:" + arrayList.get(i).getRMBAmount(), 0, 0, true, true);
                }else if("4".equals(BaseApplication.Companion.getInstance().getUserInfo().getUseCurr())){
                    PaxPrintUtil.printText("澳门币:" + arrayList.get(i).getHKDAmount(), 0, 0, true, true);
                }else {
                    // In the two-currency case, operationType "2" pairs RMB with the MOP label,
                    // and any other operation type pairs RMB with the HKD label.
                    if ("2".equals(BaseApplication.Companion.getInstance().getUserInfo().getOperationType())){
                        PaxPrintUtil.printText("人民币:" + arrayList.get(i).getRMBAmount() + " 澳门币:" + arrayList.get(i).getHKDAmount(), 0, 0, true, true);
                    }else {
                        PaxPrintUtil.printText("人民币:" + arrayList.get(i).getRMBAmount() + " 港币:" + arrayList.get(i).getHKDAmount(), 0, 0, true, true);
                    }
                }
                PaxPrintUtil.printText("订单:" + arrayList.get(i).getoNum() + " 票数:" + arrayList.get(i).gettNum(), 0, 0, true, true);
                // The RMB breakdown appears only under the first row and only when isRMB is true,
                // so an empty arrayList prints none. The (int) casts print whole numbers and
                // truncate toward zero if the amounts have a fractional part.
                if (isRMB && i == 0){
                    TraceDetailRMBEntity traceDetailRMBEntity = TraceDetailRMBEntity.getRMBEntity(traceDetailRMBEntityList,i);
                    PaxPrintUtil.printText("CNY:",0,0,true, true);
                    PaxPrintUtil.printText("   现金支付:" + (int) traceDetailRMBEntity.getCashPay(),0,0,true, true);
                    PaxPrintUtil.printText("   工行E支付:" + (int) traceDetailRMBEntity.getIcbcEPay(),0,0,true, true);
                }
                // The double negation reduces to isGB && (i == 0 || i == 1 || i == 4). With five
                // rows, the HKD breakdown appears under rows 0, 1 and 4 and not under rows 2 and
                // 3. The row index is passed to getGBEntity.
                if (!(!isGB || (i != 0 && i != 1 && i != 4))) {
                    TraceDetailGBEntity traceDetailGBEntity = TraceDetailGBEntity.getGBEntity(traceDetailGBEntityList, i);
                    PaxPrintUtil.printText("HKD:",0,0,true, true);
                    PaxPrintUtil.printText("   现金支付:" + (int) traceDetailGBEntity.getCashPay(),0,0,true, true);
                    PaxPrintUtil.printText("   微信支付:" + (int) traceDetailGBEntity.getWxPay(),0,0,true, true);
                    PaxPrintUtil.printText("   支付宝:" + (int) traceDetailGBEntity.getAliPay(),0,0,true, true);
                    PaxPrintUtil.printText("   刷卡支付:" + (int) traceDetailGBEntity.getSwingCardPay(),0,0,true, true);
                    PaxPrintUtil.printText("   八达通:" + (int) traceDetailGBEntity.getBdtPay(),0,0,true, true);
                }
            }
            // Trailing blank lines are queued before startPrint. printSuccess is reported only when
            // startPrint returns 0.
            PaxPrintUtil.printEmptyLine(4);
            // startPrint sends the queued content, and its result gets the same 0 / 2 / other
            // split as the status check.
            int printResult = PaxPrintUtil.startPrint();
            if (printResult == 0) {
                PrintAction.INSTANCE.printSuccess(context, listener);
            }else {
                if (printResult == 2) {
                    PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
                } else {
                    PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(printResult));
                }
            }
        }else {
            if (status == 2) {
                PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
            } else {
                PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(status));
            }
        }
    }

    /**
     * Prints the sale-type blocks, then a summary of amounts per currency and payment type, then
     * per-line order counts, ticket counts, amount and currency when isDetail is true. Labels for
     * currencies and payment types come from the beans, so this layout does not read the user's
     * currency setting. isDetail is a boxed Boolean, so a null value throws NullPointerException
     * when it is unboxed at the if.
     */
    public static void print2(Context context, String startDate, String endDate, ArrayList<PayTypeStatics> payList,
                              ArrayList<SaleTypeStatics> arrayList, Boolean isDetail, ArrayList<SaleRecord> saleRecordList, PrintStatusListener listener) {
        int status = PaxPrintUtil.printStatus();
        if (status == 0) {
            PaxPrintUtil.initPrint();
            PaxPrintUtil.printText("POS 統計資訊     用戶:" + BaseApplication.Companion.getInstance().getUserName(), 0, 0, true, true);
            PaxPrintUtil.printText("打印时间:" + DateUtils.INSTANCE.MillisToString(System.currentTimeMillis()), 0, 0, true, true);
            if (startDate.equals(endDate)) {
                PaxPrintUtil.printText("报表日期:" + endDate, 0, 0, true, true);
            } else {
                PaxPrintUtil.printText("报表日期:" + startDate + " 至" + endDate, 0, 0, true, true);
            }
            // One separator comes before all the sale-type blocks, whereas print puts a separator
            // before each row.
            PaxPrintUtil.printText("------------------------------", 0, 0, true, true);
            for (SaleTypeStatics bean : arrayList) {
                PaxPrintUtil.printText(bean.getsItem(), 0, 1, true, true);
                PaxPrintUtil.printText("订单:" + bean.getoNum() + " 票数:" + bean.gettNum(), 0, 0, true, true);
                // A sale type can hold several currency groups, and each group prints a currency
                // header followed by indented "payType:amount" lines. A sale type with an empty
                // pay-detail list prints only its name and counts.
                if (bean.getPayDetail().size() > 0) {
                    for (int j = 0; j < bean.getPayDetail().size(); j++) {
                        SaleTypeStatics.PayDetails payDetails = bean.getPayDetail().get(j);
                        PaxPrintUtil.printText(payDetails.getCurrency(), 0, 0, true, true);

                        for (int k = 0; k < payDetails.getPayDetail().size(); k++) {
                            PaxPrintUtil.printText("   " + payDetails.getPayDetail().get(k).getPayTp() + ":" + payDetails.getPayDetail().get(k).getAmount(), 0, 0, true, true);
                        }
                    }
                }
            }
            PaxPrintUtil.printText("-------------汇总单------------", 0, 0, true, true);
            // The summary prints one currency line per entry, followed by one indented line per
            // payment type with its amount.
            for (PayTypeStatics payTypeStatics : payList) {
                PaxPrintUtil.printText("币种:" + payTypeStatics.getCurrency() + "", 0, 0, true, true);
                for (PayTypeStatics.PayDetail payDetail : payTypeStatics.getPayDetail()) {
                    PaxPrintUtil.printText("    " + payDetail.getPayTp() + ":" + payDetail.getAmount() + "", 0, 0, true, true);
                }
            }
            if (isDetail){
                PaxPrintUtil.printText("------------线路明细-----------", 0, 0, true, true);
                // saleRecordList is only read when isDetail is true, so it may be null otherwise.
                for (SaleRecord record : saleRecordList) {
                    PaxPrintUtil.printText(record.getLineName(), 0, 0, true, true);
                    PaxPrintUtil.printText("    订单数："+record.getOrderNum()+"    车票数："+record.getTicketNum()+"", 0, 0, true, true);
                    PaxPrintUtil.printText("    金额："+record.getAmount()+"("+record.getCurrency()+")", 0, 0, true, true);
                }
            }
            PaxPrintUtil.printEmptyLine(4);
            int printResult = PaxPrintUtil.startPrint();
            if (printResult == 0) {
                PrintAction.INSTANCE.printSuccess(context, listener);
            }else {
                if (printResult == 2) {
                    PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
                } else {
                    PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(printResult));
                }
            }
        }else {
            if (status == 2) {
                PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
            } else {
                PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(status));
            }
        }
    }
}
