/*
 * Prints the product tickets of an RSP7004 order, one print job per ticket, starting at printIndex
 * so an interrupted run can resume at the ticket that failed. Each job has two parts. The first is
 * a ticket part with title, sub-heading, purchase time, ticket-number QR and remark. The second is
 * a voucher part that repeats the SKU name, price, expiry, remark lines, ticket number and QR, and
 * adds the user name. Printer status is checked before every ticket, and there is a pause between
 * tickets. Success is reported only after the last ticket's startPrint returns 0.
 */
package com.melmerio.busticketsale.pos.paxA920.print;

import android.content.Context;
import android.text.TextUtils;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res7004.RSP7004;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.paxA920.PaxPrintUtil;
import com.melmerio.busticketsale.utils.DateUtils;

public class PaxSaleOtherGoodsTicketPrint {
    /**
     * printIndex 要打印的索引，用于中途打印失败时重新打印
     */
    public static void print(Context context, RSP7004 data, final int printIndex, PrintStatusListener listener) {
        // A null or empty ticket list returns at once, without calling the listener.
        if (data.getProductTicketInfo() == null || data.getProductTicketInfo().size() == 0) {
            return;
        }
        // The title and sub-heading are computed once and reused for every ticket in the loop.
        String printTitile = PrintDataUtil.printTitle(context,  BaseApplication.Companion.getInstance().getUserInfo().getPrintTitle());
        String subHead = PrintDataUtil.getSubHead(BaseApplication.Companion.getInstance().getUserInfo().getSubHead());

        // The loop starts at printIndex rather than 0, so tickets already printed are skipped. If
        // printIndex is at or beyond the list size, the loop body never runs and the listener is
        // not called.
        for (int printCount = printIndex; printCount < data.getProductTicketInfo().size(); printCount ++) {
            // The status is checked again for each ticket, because an earlier job may have used up
            // the paper.
            int status = PaxPrintUtil.printStatus();
            if (status == 0) {
                // initPrint runs once per ticket, so each ticket is its own job and a failure
                // affects only that ticket and the ones after it.
                PaxPrintUtil.initPrint();
                PaxPrintUtil.printText(printTitile, 0, 1, true, true);
                PaxPrintUtil.printText(subHead, 0, 1, true, true);
                PaxPrintUtil.printText(data.getProductTicketInfo().get(printCount).getSKUName(), 1, 1, true, true);
                PaxPrintUtil.printText("订单编号：" + data.getOrderNo(), 0, 0, true, true);
                // The price is followed directly by the currency name, with no separator between
                // them.
                PaxPrintUtil.printText("订单价格：" + data.getProductTicketInfo().get(printCount).getTicketPrice()+data.getProductTicketInfo().get(printCount).getCurrencyName(), 0, 0, true, true);
                // The order time is reformatted from the compact yyyyMMddHHmmss form into
                // yyyy-MM-dd HH:mm:ss.
                PaxPrintUtil.printText("购买时间：" + DateUtils.INSTANCE.format(data.getOrderDateTime(),"yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"), 0, 0, true, true);
                if (!TextUtils.isEmpty(data.getProductTicketInfo().get(printCount).getEffectiveDate())) {
                    PaxPrintUtil.printText("有效期至：" + data.getProductTicketInfo().get(printCount).getEffectiveDate(), 0, 0, true, true);
                }
                if (!TextUtils.isEmpty(data.getProductTicketInfo().get(printCount).getExpandRemark())) {
                    // The extra remark is split on ';' and each non-empty piece is printed on its
                    // own line. For example, "a;;b;" prints only "a" and "b": split drops the
                    // trailing empty piece and the isEmpty check drops the middle one.
                    String[] expandRemark = data.getProductTicketInfo().get(printCount).getExpandRemark().split(";");
                    for (String str : expandRemark) {
                        if (!TextUtils.isEmpty(str)) {
                            PaxPrintUtil.printText(str, 0, 0, true, true);
                        }
                    }
                }
                /* 票号内容 */
                PaxPrintUtil.printText("票号：" + data.getProductTicketInfo().get(printCount).getTicketNo(), 1, 0, true, true);
                /* 二维码 */
                PaxPrintUtil.printQr(data.getProductTicketInfo().get(printCount).getTicketNo());
                /* 底部内容 */
                if (!TextUtils.isEmpty(data.getProductTicketInfo().get(printCount).getRemark())) {
                    // The remark appears only in the first part; the voucher part below leaves it
                    // out.
                    PaxPrintUtil.printText("备注："+data.getProductTicketInfo().get(printCount).getRemark(), 0, 0, true, true);
                }
                PaxPrintUtil.printText("-----------------------------", 0, 1, true, true);
                PaxPrintUtil.printEmptyLine(1);
                // The second part starts here, inside the same job. It repeats the ticket details
                // without the purchase time or remark, and ends with the user name instead.
                PaxPrintUtil.printText("凭证", 0, 2, true, true);
                PaxPrintUtil.printText(data.getProductTicketInfo().get(printCount).getSKUName(), 1, 1, true, true);
                PaxPrintUtil.printText("订单编号：" + data.getOrderNo(), 0, 0, true, true);
                PaxPrintUtil.printText("订单价格：" + data.getProductTicketInfo().get(printCount).getTicketPrice()+data.getProductTicketInfo().get(printCount).getCurrencyName(), 0, 0, true, true);
                if (!TextUtils.isEmpty(data.getProductTicketInfo().get(printCount).getEffectiveDate())) {
                    PaxPrintUtil.printText("有效期至：" + data.getProductTicketInfo().get(printCount).getEffectiveDate(), 0, 0, true, true);
                }
                if (!TextUtils.isEmpty(data.getProductTicketInfo().get(printCount).getExpandRemark())) {
                    String[] expandRemark = data.getProductTicketInfo().get(printCount).getExpandRemark().split(";");
                    for (String str : expandRemark) {
                        if (!TextUtils.isEmpty(str)) {
                            PaxPrintUtil.printText(str, 0, 0, true, true);
                        }
                    }
                }
                /* 票号内容 */
                PaxPrintUtil.printText("票号：" + data.getProductTicketInfo().get(printCount).getTicketNo(), 0, 0, true, true);
                /* 二维码 */
                PaxPrintUtil.printQr(data.getProductTicketInfo().get(printCount).getTicketNo());
                /* 底部内容 */
                PaxPrintUtil.printText(BaseApplication.Companion.getInstance().getUserName(), 0, 0, true, true);
                PaxPrintUtil.printText("-----------------------------", 0, 1, true, true);

                PaxPrintUtil.printEmptyLine(3);
                // The two parts of this ticket print together, and only now.
                int printResult = PaxPrintUtil.startPrint();
                if (printResult == 2) {
                    // Passing printCount makes the retry resume at this ticket, so earlier tickets
                    // are not printed again.
                    PrintAction.INSTANCE.noPaperAndPrintAgain(context, printCount, listener);
                    return;
                } else if (printResult != 0) {
                    // A failure returns at once, and the remaining tickets are not attempted.
                    PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(printResult));
                    return;
                }
                // Success is reported only once the last index has printed. Earlier tickets report
                // nothing and move on to the next.
                if (printCount == data.getProductTicketInfo().size() - 1) {
                    PrintAction.INSTANCE.printSuccess(context, listener);
                } else {
                    try {
                        // The pause gives the printer time between jobs. An interruption is only
                        // logged, and the loop then carries on to the next ticket.
                        Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else if (status == 2) {
                // With status 2 this ticket has not been queued, so the retry starts at
                // printCount.
                PrintAction.INSTANCE.noPaperAndPrintAgain(context, printCount, listener);
                return;
            } else {
                PrintAction.INSTANCE.printFailed(context, listener, PaxPrintUtil.getPrinterStatus(status));
                return;
            }
        }
    }
}
