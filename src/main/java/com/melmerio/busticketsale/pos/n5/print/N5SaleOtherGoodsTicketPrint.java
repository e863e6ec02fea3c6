/*
 * Prints one product ticket for each entry of a sale response, one print job at a time, by
 * chaining the jobs through the printer's result callback. print checks the printer status and
 * seeds the static currentIndex. printTicket fills the printer buffer for the entry at
 * currentIndex and starts the job, and its callback advances currentIndex and calls printTicket
 * again until the list runs out. Because currentIndex is static, a second chain started while one
 * runs would overwrite its position. The listener gets success once, after the last entry, or
 * failure or the reprint path from whichever job stops the chain.
 */
package com.melmerio.busticketsale.pos.n5.print;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hyweb.n5.lib.util.PrinterUtil;
import com.hyweb.n5.server.aidl.IOnPrintCallback;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res7004.RSP7004;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.n5.N5Init;
import com.melmerio.busticketsale.utils.DateUtils;

/**
 * @desc 其他商品打印
 */
public class N5SaleOtherGoodsTicketPrint {
    /**
     * Position in getProductTicketInfo() of the entry being printed. print sets it from the
     * caller's index, and it goes up by one after each job that reports 0.
     */
    private static int currentIndex = 0;

    /**
     * index is where the chain starts, so printing can begin partway through the list. It must be
     * a valid position: get on the list would throw IndexOutOfBoundsException, and only
     * RemoteException is caught here. With a null product list nothing prints and the listener is
     * never called.
     */
    public static void print(Context context, RSP7004 rsp7004, int index, PrintStatusListener listener) {
        if (rsp7004.getProductTicketInfo() != null) {
            try {
                // The shared callback is registered and then unregistered before the status is
                // read, and only status 0 starts printing.
                PrinterUtil.registerCallback(N5Init.printCallBack);
                PrinterUtil.unregisterCallback(N5Init.printCallBack);
                int status = PrinterUtil.getStatus();
                if (status == 0) {
                    currentIndex = index;
                    printTicket(context, rsp7004, listener);
                } else {
                    // Status -1005 goes to the reprint path with the requested position. A -1005
                    // from the callback likewise passes the item reached.
                    if (-1005 == status) {
                        PrintAction.INSTANCE.noPaperAndPrintAgain(context, index, listener);
                    } else {
                        //打印失败
                        PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
                    }
                }
            } catch (RemoteException e) {
                // A binder failure is reported as a failed connection, whether it comes from the
                // status query or from building and starting the first job.
                e.printStackTrace();
                PrintAction.INSTANCE.printFailed(context, listener, "无法连接打印机");
            }
        }
    }

    /**
     * Appends two blocks for the entry to the printer buffer, a ticket part and a voucher part
     * headed 凭证, then starts the job. Only the ticket part carries the title, subhead, purchase
     * time and remark. Only the voucher part ends with the operator's user name.
     */
    private static void printTicket(Context context, RSP7004 rsp7004, PrintStatusListener listener) throws RemoteException {
        String printTile = PrintDataUtil.printTitle(context, BaseApplication.Companion.getInstance().getUserInfo().getPrintTitle());
        String subHead = PrintDataUtil.getSubHead(BaseApplication.Companion.getInstance().getUserInfo().getSubHead());
        PrinterUtil.appendPrnStr(printTile, 24, 3, true);
        PrinterUtil.appendPrnStr(subHead, 24, 3, true);
        PrinterUtil.appendPrnStr(rsp7004.getProductTicketInfo().get(currentIndex).getSKUName(), 30, 3, true);
        PrinterUtil.appendPrnStr("订单编号：" + rsp7004.getOrderNo(), 24, 1, true);
        // Price and currency name are joined with no separator.
        PrinterUtil.appendPrnStr("订单价格：" + rsp7004.getProductTicketInfo().get(currentIndex).getTicketPrice() + rsp7004.getProductTicketInfo().get(currentIndex).getCurrencyName(), 24, 1, true);
        // The order time arrives as a 14-digit yyyyMMddHHmmss string and is printed in the dashed
        // yyyy-MM-dd HH:mm:ss form.
        PrinterUtil.appendPrnStr("购买时间：" + DateUtils.INSTANCE.format(rsp7004.getOrderDateTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"), 24, 1, true);
        if (!TextUtils.isEmpty(rsp7004.getProductTicketInfo().get(currentIndex).getEffectiveDate())) {
            PrinterUtil.appendPrnStr("有效期至：" + rsp7004.getProductTicketInfo().get(currentIndex).getEffectiveDate(), 24, 1, true);
        }
        if (!TextUtils.isEmpty(rsp7004.getProductTicketInfo().get(currentIndex).getExpandRemark())) {
            // Each semicolon-separated piece of the extra remark gets its own line, and empty
            // pieces are skipped, so "a;;b" prints the lines a and b.
            String[] expandRemark = rsp7004.getProductTicketInfo().get(currentIndex).getExpandRemark().split(";");
            for (String s : expandRemark) {
                if (!TextUtils.isEmpty(s)) PrinterUtil.appendPrnStr(s, 24, 1, true);
            }
        }
        PrinterUtil.appendPrnStr("票号：" + rsp7004.getProductTicketInfo().get(currentIndex).getTicketNo(), 30, 1, true);
        PrinterUtil.appendPrnStr("\n", 24, 3, false);
        // The QR code encodes the same ticket number printed on the line above.
        PrinterUtil.appendQRCode(rsp7004.getProductTicketInfo().get(currentIndex).getTicketNo(), 200, 3, 6, 3);
        PrinterUtil.appendPrnStr("\n", 24, 3, false);
        if (!TextUtils.isEmpty(rsp7004.getProductTicketInfo().get(currentIndex).getRemark())) {
            PrinterUtil.appendPrnStr("备注：" + rsp7004.getProductTicketInfo().get(currentIndex).getRemark(), 24, 1, true);
        }
        PrinterUtil.appendPrnStr("------------------------------", 24, 3, true);
        PrinterUtil.appendPrnStr("\n", 24, 3, false);
        PrinterUtil.appendPrnStr("凭证", 24, 2, true);
        PrinterUtil.appendPrnStr(rsp7004.getProductTicketInfo().get(currentIndex).getSKUName(), 30, 3, true);
        PrinterUtil.appendPrnStr("订单编号：" + rsp7004.getOrderNo(), 24, 1, true);
        PrinterUtil.appendPrnStr("订单价格：" + rsp7004.getProductTicketInfo().get(currentIndex).getTicketPrice() + rsp7004.getProductTicketInfo().get(currentIndex).getCurrencyName(), 24, 1, true);
        if (!TextUtils.isEmpty(rsp7004.getProductTicketInfo().get(currentIndex).getEffectiveDate())) {
            PrinterUtil.appendPrnStr("有效期至：" + rsp7004.getProductTicketInfo().get(currentIndex).getEffectiveDate(), 24, 1, true);
        }
        if (!TextUtils.isEmpty(rsp7004.getProductTicketInfo().get(currentIndex).getExpandRemark())) {
            String[] expandRemark = rsp7004.getProductTicketInfo().get(currentIndex).getExpandRemark().split(";");
            for (String s : expandRemark) {
                if (!TextUtils.isEmpty(s)) PrinterUtil.appendPrnStr(s, 24, 1, true);
            }
        }
        PrinterUtil.appendPrnStr("票号：" + rsp7004.getProductTicketInfo().get(currentIndex).getTicketNo(), 30, 1, true);
        PrinterUtil.appendPrnStr("\n", 24, 3, false);
        PrinterUtil.appendQRCode(rsp7004.getProductTicketInfo().get(currentIndex).getTicketNo(), 200, 3, 6, 3);
        PrinterUtil.appendPrnStr("\n", 24, 3, false);
        PrinterUtil.appendPrnStr(BaseApplication.Companion.getInstance().getUserName(), 24, 1, true);
        PrinterUtil.appendPrnStr("-----------------------------", 24, 3, true);
        PrinterUtil.appendPrnStr("\n", 24, 3, false);
        PrinterUtil.startPrint(true, new IOnPrintCallback.Stub() {
            @Override
            public void onPrintResult(int i) throws RemoteException {
                System.out.println("onPrintResult --- " + i);
                // On success the chain moves on. With three entries started at 0, results of 0
                // take currentIndex to 1, 2 and then 3. At 3 the size matches, so printSuccess
                // fires instead of another job.
                if (i == 0) {
                    try {
                        currentIndex++;
                        if (currentIndex != rsp7004.getProductTicketInfo().size()) {
                            // The pause of PRINT_SLEEP_TIME blocks the thread delivering this
                            // callback before the next entry is appended.
                            Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                            printTicket(context, rsp7004, listener);
                        } else {
                            PrintAction.INSTANCE.printSuccess(context, listener);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
                    }
                } else if (-1005 == i) {
                    // If the second of three entries stops here, currentIndex is 1, and that is
                    // the value noPaperAndPrintAgain receives.
                    PrintAction.INSTANCE.noPaperAndPrintAgain(context, currentIndex, listener);
                } else {
                    //打印失败
                    PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
                }
            }
        });
    }
}
