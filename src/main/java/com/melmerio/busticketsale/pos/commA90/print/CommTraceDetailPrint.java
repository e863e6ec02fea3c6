/*
 * Builds and prints a sales statistics slip on the POS printer in two layouts, then reports the
 * outcome to a PrintStatusListener through PrintAction. Both methods follow the same sequence:
 * open the printer, set the gray level, queue a header with the user name, print time and report
 * date range, queue the body lines, start printing, then read the status word, close the printer
 * and pick one of three outcomes. print lays out a list of Statistic entries and attaches payment
 * breakdowns chosen by each entry's position. print2 prints sale-type, pay-type and optional
 * per-line data straight from server lists.
 */
package com.melmerio.busticketsale.pos.commA90.print;

import android.content.Context;

import cn.com.lornelix.Printer;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2040.PayTypeStatics;
import com.melmerio.busticketsale.bean.res.res2040.SaleRecord;
import com.melmerio.busticketsale.bean.res.res2040.SaleTypeStatics;
import com.melmerio.busticketsale.mvp.model.bean.Statistic;
import com.melmerio.busticketsale.mvp.model.bean.TraceDetailGBEntity;
import com.melmerio.busticketsale.mvp.model.bean.TraceDetailRMBEntity;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.commA90.CommPrintBundle;
import com.melmerio.busticketsale.pos.commA90.POSPrinter;
import com.melmerio.busticketsale.pos.util.PrintUtils;
import com.melmerio.busticketsale.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class CommTraceDetailPrint {
    /**
     * Each Statistic at index m gets one section, and TraceDetailRMBEntity.getRMBEntity and
     * TraceDetailGBEntity.getGBEntity are passed that same index. startDate must be non-null,
     * since equals is called on it.
     */
    public static void print(Context context, String startDate, String endDate, boolean showRMB,
                             List<TraceDetailRMBEntity> RMBEntity, boolean showGB,
                             List<TraceDetailGBEntity> GBEntity, ArrayList<Statistic> statistic
            , final PrintStatusListener listener) {
        // The printer is opened before any text is queued and is closed only after the status has
        // been read.
        POSPrinter posPrinter = new POSPrinter(context);
        posPrinter.open();
        posPrinter.setGray(40);
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "POS 統計資訊     用戶:" + BaseApplication.Companion.getInstance().getUserName());
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "打印时间:" + DateUtils.INSTANCE.MillisToString(System.currentTimeMillis()));
        // When both dates are the same string only one date is shown; otherwise the range is
        // printed as start 至 end.
        if (startDate.equals(endDate)) {
            posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "报表日期:" + endDate);
        } else {
            posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "报表日期:" + startDate + " 至" + endDate);
        }
        for (int m = 0; m < statistic.size(); m++) {
            posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "--------------------------------");
            posPrinter.addText(CommPrintBundle.getTextNormalCenter(), statistic.get(m).getsItem());
            // The amount line depends on the user's currency setting, tested in the order "2",
            // "1", "4". Only when none of those match does the operation type decide: "2" prints
            // RMB plus the Macau label, and anything else prints RMB plus the Hong Kong label. The
            // "4" branch and the operation-type branch both read getHKDAmount for the non-RMB
            // figure.
            if ("2".equals(BaseApplication.Companion.getInstance().getUserInfo().getUseCurr())) {
                posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "港币:" + statistic.get(m).getHKDAmount());
            } else if ("1".equals(BaseApplication.Companion.getInstance().getUserInfo().getUseCurr())) {
                posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "人民币:" + statistic.get(m).getRMBAmount());
            } else if ("4".equals(BaseApplication.Companion.getInstance().getUserInfo().getUseCurr())) {
                posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "澳门币:" + statistic.get(m).getHKDAmount());
            } else if ("2".equals(BaseApplication.Companion.getInstance().getUserInfo().getOperationType())) {
                posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "人民币:" + statistic.get(m).getRMBAmount() + " 澳门币:" + statistic.get(m).getHKDAmount());
            } else {
                posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "人民币:" + statistic.get(m).getRMBAmount() + " 港币:" + statistic.get(m).getHKDAmount());
            }
            posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "订单:" + statistic.get(m).getoNum() + " 票数:" + statistic.get(m).gettNum());
            // The CNY breakdown appears only in the first section (m == 0) and only when showRMB
            // is set, so later statistics never get one.
            if (showRMB && 0 == m) {
                TraceDetailRMBEntity traceDetailRMB = TraceDetailRMBEntity.getRMBEntity(RMBEntity, m);
                posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "CNY:");
                // The (int) casts print whole numbers; if the getters return floating values the
                // fraction is truncated toward zero, e.g. 12.9 prints as 12.
                posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "   现金支付:" + ((int) traceDetailRMB.getCashPay()));
                posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "   工行E支付:" + ((int) traceDetailRMB.getIcbcEPay()));
            }
            if (showGB) {
                // The HKD breakdown is limited to sections 0, 1 and 4 when showGB is set; with
                // fewer than five statistics, index 4 is never reached.
                if (0 == m || 1 == m || 4 == m) {
                    TraceDetailGBEntity traceDetailGB = TraceDetailGBEntity.getGBEntity(GBEntity, m);
                    posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "HKD:");
                    posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "   现金支付:" + ((int) traceDetailGB.getCashPay()));
                    posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "   微信支付:" + ((int) traceDetailGB.getWxPay()));
                    posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "   支付宝:" + ((int) traceDetailGB.getAliPay()));
                    posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "   刷卡支付:" + ((int) traceDetailGB.getSwingCardPay()));
                    posPrinter.addText(CommPrintBundle.getTextNormalLeft(), "   八达通:" + ((int) traceDetailGB.getBdtPay()));
                }
            }
        }
        // Blank lines feed paper after the last section.
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), " ");
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), " ");
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), " ");
        posPrinter.addText(CommPrintBundle.getTextNormalLeft(), " ");
        // Both callbacks are empty, so the outcome is decided solely from the getStatus value read
        // afterwards.
        posPrinter.startPrint(new Printer.PrinterListener() {
            @Override
            public void onFinsh() {
            }

            @Override
            public void onError(int error) {
            }
        });
        int status = posPrinter.getStatus();
        // a holds bits 16 to 23 of the status word; the low byte is checked separately.
        int a = (status & 0xFF0000) >> 16;
        posPrinter.close();
        // Order matters: a zero low byte is reported as no paper even if a equals 0x80. For
        // example, status 0x00800000 goes to noPaperAndPrintAgain, 0x00800001 gives a = 0x80 and
        // reports success, and 0x00010001 gives a = 0x01 and reports failure.
        if ((status & 0xFF) == 0) {
            //无纸
            PrintAction.INSTANCE.noPaperAndPrintAgain(context,0, listener);
        } else if (a != 0x80) {
            // The failure message here is built from the fixed code 0x09 rather than from a, so it
            // does not vary with the status bits.
            PrintAction.INSTANCE.printFailed(context,listener, PrintUtils.PrintOut(0x09));
        } else {
            PrintAction.INSTANCE.printSuccess(context,listener);
        }
    }

    /**
     * Prints sections from ready-made server lists: one per SaleTypeStatics with its per-currency
     * pay details, then a summary block per PayTypeStatics currency, then per-line records when
     * showDetail is true. showDetail is a boxed Boolean, so passing null throws
     * NullPointerException at the unboxing in the if.
     */
    public static void print2(Context context, String startDate, String endDate,
                              ArrayList<PayTypeStatics> statics,
                              ArrayList<SaleTypeStatics>saleTypeStatics,Boolean showDetail,
                              ArrayList<SaleRecord> record, final PrintStatusListener listener){
        POSPrinter mPrinter = new POSPrinter(context);
        mPrinter.open();
        mPrinter.setGray(40);
        mPrinter.getStatus();
        mPrinter.addText(CommPrintBundle.getTextNormalLeft(), "POS 統計資訊     用戶:" + BaseApplication.Companion.getInstance().getUserName());
        mPrinter.addText(CommPrintBundle.getTextNormalLeft(), "打印时间:" + DateUtils.INSTANCE.MillisToString(System.currentTimeMillis()));
        if (startDate.equals(endDate)) {
            mPrinter.addText(CommPrintBundle.getTextNormalLeft(), "报表日期:" + endDate);
        } else {
            mPrinter.addText(CommPrintBundle.getTextNormalLeft(), "报表日期:" + startDate + " 至" + endDate);
        }

        // Unlike print, a single separator precedes all sale-type sections rather than one per
        // section.
        mPrinter.addText(CommPrintBundle.getTextNormalLeft(), "--------------------------------");
        for (SaleTypeStatics saleTypeStatic :saleTypeStatics){
            mPrinter.addText(CommPrintBundle.getTextNormalCenter(),saleTypeStatic.getsItem());
            mPrinter.addText(CommPrintBundle.getTextNormalLeft(),"订单:"+saleTypeStatic.getoNum()+
                    " 票数:"+saleTypeStatic.gettNum());
            // A sale type with an empty pay-detail list prints only its item name and its order
            // and ticket counts. Each PayDetails entry prints its currency on one line followed by
            // one indented line per payment type, so a currency with two pay types produces three
            // lines.
            if (saleTypeStatic.getPayDetail().size()>0){
                for (int j=0;j<saleTypeStatic.getPayDetail().size();j++){
                    SaleTypeStatics.PayDetails payDetails =  saleTypeStatic.getPayDetail().get(j);
                    mPrinter.addText(CommPrintBundle.getTextNormalLeft(),payDetails.getCurrency());
                    for (int k=0;k<payDetails.getPayDetail().size();k++){
                        mPrinter.addText(CommPrintBundle.getTextNormalLeft(),
                                "   "+payDetails.getPayDetail().get(k).getPayTp()+":"+
                                        payDetails.getPayDetail().get(k).getAmount()
                        );
                    }
                }
            }
        }
        // The summary lists every currency from statics, with each payment type and amount beneath
        // it, indented four spaces.
        mPrinter.addText(CommPrintBundle.getTextNormalLeft(),"---------------汇总单------------");
        for (PayTypeStatics s:statics){
            mPrinter.addText(CommPrintBundle.getTextNormalLeft(),"币种:"+s.getCurrency());
            for (PayTypeStatics.PayDetail payDetail:s.getPayDetail()){
                mPrinter.addText(CommPrintBundle.getTextNormalLeft(),
                        "    "+payDetail.getPayTp()+":"+payDetail.getAmount());
            }
        }
        // Each SaleRecord prints three lines: the line name, the order and ticket counts, and the
        // amount with its currency in parentheses.
        if (showDetail){
            mPrinter.addText(CommPrintBundle.getTextNormalLeft(),"--------------线路明细-----------");
            for (SaleRecord r:record){
                mPrinter.addText(CommPrintBundle.getTextNormalLeft(),r.getLineName());
                mPrinter.addText(CommPrintBundle.getTextNormalLeft(),
                        "    订单数："+r.getOrderNum()+"    车票数："+r.getTicketNum());
                mPrinter.addText(CommPrintBundle.getTextNormalLeft(),
                        "    金额："+r.getAmount()+"("+r.getCurrency()+")");
            }
        }

        mPrinter.addText(CommPrintBundle.getTextNormalLeft(), " ");
        mPrinter.addText(CommPrintBundle.getTextNormalLeft(), " ");
        mPrinter.addText(CommPrintBundle.getTextNormalLeft(), " ");
        mPrinter.addText(CommPrintBundle.getTextNormalLeft(), " ");
        mPrinter.addText(CommPrintBundle.getTextNormalLeft(), " ");
        mPrinter.startPrint(new Printer.PrinterListener() {
            @Override
            public void onFinsh() {
            }

            @Override
            public void onError(int error) {
            }
        });
        // Outcome handling matches print. A zero low byte means no paper. A high field other than
        // 0x80 means failure with the fixed 0x09 message. Anything else counts as success. The
        // printer is closed before PrintAction is called.
        int status = mPrinter.getStatus();
        int a = (status & 0xFF0000) >> 16;
        mPrinter.close();
        if ((status & 0xFF) == 0) {
            //无纸
            PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
        } else if (a != 0x80) {
            PrintAction.INSTANCE.printFailed(context, listener, PrintUtils.PrintOut(0x09));
        } else {
            PrintAction.INSTANCE.printSuccess(context, listener);
        }
    }
}
