/*
 * Prints a sales-statistics report on the device printer by queueing text lines on the shared
 * IcPrinter instance and then starting one print job. The job's callback reports the outcome
 * through PrintAction: success, out of paper (retry with 0), or failure with a message looked up
 * through IcPrinter.getErrorId. Calls follow a fixed order: setGray, then addText lines, then
 * feedLine, then start. print builds the report from per-item Statistic rows plus optional
 * breakdown entities. print2 builds it from server-style lists grouped by sale type, pay type and
 * optionally by line. Any RemoteException from the printer service goes to icbcRemoteErr.
 */
package com.melmerio.busticketsale.pos.icbcA90.print;

import android.content.Context;
import android.os.RemoteException;

import com.icbc.smartpos.deviceservice.aidl.PrinterListener;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2040.PayTypeStatics;
import com.melmerio.busticketsale.bean.res.res2040.SaleRecord;
import com.melmerio.busticketsale.bean.res.res2040.SaleTypeStatics;
import com.melmerio.busticketsale.mvp.model.bean.Statistic;
import com.melmerio.busticketsale.mvp.model.bean.TraceDetailGBEntity;
import com.melmerio.busticketsale.mvp.model.bean.TraceDetailRMBEntity;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.icbcA90.IcPrinter;
import com.melmerio.busticketsale.pos.icbcA90.IcbcPrintInit;
import com.melmerio.busticketsale.pos.icbcA90.PrinterError;
import com.melmerio.busticketsale.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class IcbcTraceDetailPrint {

    /**
     * Reads the printer status once and composes the report only on SUCCESS. The header is
     * followed by one block per staticList entry, and hasRMB/hasGD decide whether the extra
     * per-payment breakdowns appear.
     */
    public static void print(final Context context, String startTime, String endTime, boolean hasRMB, List<TraceDetailRMBEntity> listRMB, boolean hasGD, List<TraceDetailGBEntity> listGB, ArrayList<Statistic> staticList, final PrintStatusListener listener) {

        try {
            int status = IcPrinter.getInstance(context).getStatus();
            if (status == PrinterError.SUCCESS) {
                IcPrinter.getInstance(context).setGray(10);
                IcPrinter.getInstance(context).addText(1, 0, true, false, "POS 統計資訊     用戶:" + BaseApplication.Companion.getInstance().getUserName());
                IcPrinter.getInstance(context).addText(1, 0, true, false, "打印时间:" + DateUtils.INSTANCE.MillisToString(System.currentTimeMillis()));
                // Dates are compared as strings, so equal values print one date, while "A" and "B"
                // print as "A 至B" on one line.
                if (startTime.equals(endTime)) {
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "报表日期:" + endTime);
                } else {
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "报表日期:" + startTime + " 至" + endTime);
                }
                // Each staticList entry produces a separator, a title line (second argument 1
                // rather than 0), one amounts line and one order/ticket count line.
                for (int i = 0; i < staticList.size(); i++) {
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "------------------------------");
                    IcPrinter.getInstance(context).addText(1,1, true, false, staticList.get(i).getsItem());
                    // The currency settings are re-read for every entry and the first matching
                    // branch wins. A getUseCurr() of "2" prints only getHKDAmount(), "1" only
                    // getRMBAmount(), and "4" getHKDAmount() under its own label. With none of
                    // these, getOperationType() "2" prints both amounts with the 澳门币 label, and
                    // anything else prints both with the 港币 label.
                    if ("2".equals(BaseApplication.Companion.getInstance().getUserInfo().getUseCurr())) {
                        IcPrinter.getInstance(context).addText(1, 0, true, false, "港币:" + staticList.get(i).getHKDAmount());
                    } else if ("1".equals(BaseApplication.Companion.getInstance().getUserInfo().getUseCurr())) {
                        IcPrinter.getInstance(context).addText(1, 0, true, false, "人民币:" + staticList.get(i).getRMBAmount());
                    } else if ("4".equals(BaseApplication.Companion.getInstance().getUserInfo().getUseCurr())) {
                        IcPrinter.getInstance(context).addText(1, 0, true, false, "澳门币:" + staticList.get(i).getHKDAmount());
                    } else if ("2".equals(BaseApplication.Companion.getInstance().getUserInfo().getOperationType())) {
                        IcPrinter.getInstance(context).addText(1, 0, true, false, "人民币:" + staticList.get(i).getRMBAmount() + " 澳门币:" + staticList.get(i).getHKDAmount());
                    } else {
                        IcPrinter.getInstance(context).addText(1, 0, true, false, "人民币:" + staticList.get(i).getRMBAmount() + " 港币:" + staticList.get(i).getHKDAmount());
                    }
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "订单:" + staticList.get(i).getoNum() + " 票数:" + staticList.get(i).gettNum());
                    // The CNY breakdown is printed only under the first entry, with index 0 passed
                    // to getRMBEntity.
                    if (hasRMB) {
                        if (i == 0) {
                            TraceDetailRMBEntity entityRmb = TraceDetailRMBEntity.getRMBEntity(listRMB, i);
                            IcPrinter.getInstance(context).addText(1, 0, true, false, "CNY:");
                            // The (int) cast prints whole numbers only, so a floating amount such
                            // as 12.9 is printed as 12.
                            IcPrinter.getInstance(context).addText(1, 0, true, false, "   现金支付:" + (int) entityRmb.getCashPay());
                            IcPrinter.getInstance(context).addText(1, 0, true, false, "   工行E支付:" + (int) entityRmb.getIcbcEPay());
                        }
                    }
                    if (hasGD) {
                        // The HKD breakdown appears only under entries at positions 0, 1 and 4.
                        // With fewer than five entries, position 4 is never reached.
                        if (i == 0 || i == 1 || i == 4) {
                            TraceDetailGBEntity entityGb = TraceDetailGBEntity.getGBEntity(listGB, i);
                            IcPrinter.getInstance(context).addText(1, 0, true, false, "HKD:");
                            IcPrinter.getInstance(context).addText(1, 0, true, false, "   现金支付:" + (int) entityGb.getCashPay());
                            IcPrinter.getInstance(context).addText(1, 0, true, false, "   微信支付:" + (int) entityGb.getWxPay());
                            IcPrinter.getInstance(context).addText(1, 0, true, false, "   支付宝:" + (int) entityGb.getAliPay());
                            IcPrinter.getInstance(context).addText(1, 0, true, false, "   刷卡支付:" + (int) entityGb.getSwingCardPay());
                            IcPrinter.getInstance(context).addText(1, 0, true, false, "   八达通:" + (int) entityGb.getBdtPay());
                        }
                    }
                }
                // All content must be queued before start; the three-line feed is part of the same
                // job.
                IcPrinter.getInstance(context).feedLine(3);
                // start hands the queued job to the printer service. The outcome reaches the
                // caller's listener only through these callbacks, not through a return value.
                IcPrinter.getInstance(context).start(new PrinterListener.Stub() {
                    @Override
                    public void onFinish() {
                        PrintAction.INSTANCE.printSuccess(context, listener);
                    }

                    @Override
                    public void onError(int i) {
                        // An out-of-paper error during printing goes to the same retry path as an
                        // out-of-paper status before printing. Every other code is turned into a
                        // string resource for printFailed.
                        if (i == PrinterError.ERROR_PAPERENDED) {
                            PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
                        } else {
                            PrintAction.INSTANCE.printFailed(context, listener, context.getString(IcPrinter.getErrorId(i)));
                        }
                    }
                });
                // Returning here keeps the non-success status handling below from running after a
                // job was started.
                return;
            }
            // Reached only when the initial status was not SUCCESS, so nothing was queued or
            // started.
            if (status == PrinterError.ERROR_PAPERENDED) {
                PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
            } else {
                PrintAction.INSTANCE.printFailed(context, listener, context.getString(IcPrinter.getErrorId(status)));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            IcbcPrintInit.INSTANCE.icbcRemoteErr(context, listener);
        }
    }


    /**
     * Unlike print, this version does no status check of its own and relies on initIcbcPos to
     * decide whether printing may go ahead.
     */
    public static void print2(final Context context,
                              String startTime, String endTime, ArrayList<PayTypeStatics> list1,
                              ArrayList<SaleTypeStatics> list, Boolean isSaleRecord,
                              ArrayList<SaleRecord> list1Data, final PrintStatusListener listener) {
        // When initialisation reports false, nothing is queued and the listener receives nothing
        // further from this method.
        if (!IcbcPrintInit.INSTANCE.initIcbcPos(context, listener)) {
            return;
        }
        try {
            IcPrinter.getInstance(context).setGray(10);
            IcPrinter.getInstance(context).addText(1, 0, true, false, "POS 統計資訊     用戶:" + BaseApplication.Companion.getInstance().getUserName());
            IcPrinter.getInstance(context).addText(1, 0, true, false, "打印时间:" + DateUtils.INSTANCE.MillisToString(System.currentTimeMillis()));
            if (startTime.equals(endTime)) {
                IcPrinter.getInstance(context).addText(1, 0, true, false, "报表日期:" + endTime);
            } else {
                IcPrinter.getInstance(context).addText(1, 0, true, false, "报表日期:" + startTime + " 至" + endTime);
            }
            IcPrinter.getInstance(context).addText(1, 0, true, false, "-------------------------------");
            // Each sale type prints a title, its order and ticket counts, then one currency line
            // per pay-detail group with that group's pay types indented by three spaces.
            for (SaleTypeStatics bean : list) {
                IcPrinter.getInstance(context).addText(1, 1, true, false, bean.getsItem());
                IcPrinter.getInstance(context).addText(1, 0, true, false, "订单:" + bean.getoNum() + " 票数:" + bean.gettNum());
                if (bean.getPayDetail().size() > 0) {
                    for (int i = 0; i < bean.getPayDetail().size(); i++) {
                        SaleTypeStatics.PayDetails payDetails = bean.getPayDetail().get(i);
                        IcPrinter.getInstance(context).addText(1, 0, true, false, payDetails.getCurrency());
                        for (int j = 0; j < payDetails.getPayDetail().size(); j++) {
                            IcPrinter.getInstance(context).addText(1, 0, true, false, "   " + payDetails.getPayDetail().get(j).getPayTp() + ":" + payDetails.getPayDetail().get(j).getAmount());
                        }
                    }
                }
            }
            IcPrinter.getInstance(context).addText(1, 0, true, false, "--------------汇总单------------");
            // The summary section prints one currency line per PayTypeStatics, followed by its pay
            // types and amounts indented by four spaces.
            for (PayTypeStatics payTypeStatics : list1) {
                IcPrinter.getInstance(context).addText(1, 0, true, false, "币种:" + payTypeStatics.getCurrency());
                for (PayTypeStatics.PayDetail payDetail : payTypeStatics.getPayDetail()) {
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "    " + payDetail.getPayTp() + ":" + payDetail.getAmount());
                }
            }
            // isSaleRecord is a boxed Boolean, so it must be non-null here or unboxing throws
            // NullPointerException.
            if (isSaleRecord) {
                IcPrinter.getInstance(context).addText(1, 0, true, false, "-------------线路明细-----------");
                // Each sale record takes three lines: the line name, the order and ticket counts,
                // then the amount followed by its currency in parentheses.
                for (SaleRecord bean : list1Data) {
                    IcPrinter.getInstance(context).addText(1, 0, true, false, bean.getLineName());
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "    订单数：" + bean.getOrderNum() + "    车票数：" + bean.getTicketNum());
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "    金额：" + bean.getAmount() + "(" + bean.getCurrency() + ")");
                }
            }
            IcPrinter.getInstance(context).feedLine(3);
            // This callback behaves the same as in print: finish reports success, out of paper
            // retries, and other codes fail with a looked-up message.
            IcPrinter.getInstance(context).start(new PrinterListener.Stub() {
                @Override
                public void onFinish() {
                    PrintAction.INSTANCE.printSuccess(context, listener);
                }

                @Override
                public void onError(int i) {
                    if (i == PrinterError.ERROR_PAPERENDED) {
                        PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
                    } else {
                        PrintAction.INSTANCE.printFailed(context, listener, context.getString(IcPrinter.getErrorId(i)));
                    }
                }
            });

        } catch (RemoteException e) {
            e.printStackTrace();
            IcbcPrintInit.INSTANCE.icbcRemoteErr(context, listener);
        }
    }
}
