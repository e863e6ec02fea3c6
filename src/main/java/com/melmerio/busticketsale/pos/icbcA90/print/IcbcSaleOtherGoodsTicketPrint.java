/*
 * Prints the product tickets of an RSP7004 order one at a time on the ICBC A90 printer, each
 * ticket in its own job made of a ticket part followed by a voucher part. print() is called with a
 * ticket index. When that job's onFinish fires, it reports success if the index is the last one in
 * getProductTicketInfo(). Otherwise it sleeps for PRINT_SLEEP_TIME and calls print() again with
 * the next index, so one call from index 0 prints every ticket in turn. Paper-out, before or
 * during a job, hands the current index to noPaperAndPrintAgain, other error codes go to
 * printFailed, and a RemoteException goes to IcbcPrintInit.icbcRemoteErr.
 */
package com.melmerio.busticketsale.pos.icbcA90.print;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.icbc.smartpos.deviceservice.aidl.PrinterListener;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res7004.RSP7004;
import com.melmerio.busticketsale.pos.PosConstants;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintDataUtil;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.icbcA90.IcPrinter;
import com.melmerio.busticketsale.pos.icbcA90.IcbcPrintInit;
import com.melmerio.busticketsale.pos.icbcA90.PrinterError;
import com.melmerio.busticketsale.utils.DateUtils;

public class IcbcSaleOtherGoodsTicketPrint {
    /**
     * i must be a valid position in out7004.getProductTicketInfo(). It is read by every get(i)
     * below and compared with size() - 1 in onFinish.
     */
    public static void print(Context context, RSP7004 out7004, int i, PrintStatusListener listener) {
        // Only a null ticket list is caught here. In that case the failure message goes to
        // printFailed without the printer being touched.
        if (out7004.getProductTicketInfo() != null) {
            try {
                int status = IcPrinter.getInstance(context).getStatus();
                if (status == PrinterError.SUCCESS) {
                    IcPrinter.getInstance(context).setGray(10);
                    String printTitleStr = PrintDataUtil.printTitle(context, BaseApplication.Companion.getInstance().getUserInfo().getPrintTitle());
                    String subHeadStr = PrintDataUtil.getSubHead(BaseApplication.Companion.getInstance().getUserInfo().getSubHead());
                    IcPrinter.getInstance(context).addText(1, 1, true, false, printTitleStr);
                    IcPrinter.getInstance(context).addText(1, 1, true, false, subHeadStr);
                    // The ticket part starts with the title and sub-head. The voucher part below
                    // repeats the product name but not these headers.
                    IcPrinter.getInstance(context).addText(2, 1, true, false, out7004.getProductTicketInfo().get(i).getSKUName());
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "订单编号：" + out7004.getOrderNo());
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "订单价格：" + out7004.getProductTicketInfo().get(i).getTicketPrice() + out7004.getProductTicketInfo().get(i).getCurrencyName());
                    // DateUtils reformats the order date-time from the compact yyyyMMddHHmmss
                    // pattern into yyyy-MM-dd HH:mm:ss.
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "购买时间：" + DateUtils.INSTANCE.format(out7004.getOrderDateTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
                    if (!TextUtils.isEmpty(out7004.getProductTicketInfo().get(i).getEffectiveDate())) {
                        IcPrinter.getInstance(context).addText(1, 0, true, false, "有效期至：" + out7004.getProductTicketInfo().get(i).getEffectiveDate());
                    }
                    // The extended remark is one string of segments separated by semicolons, and
                    // each non-empty segment is printed as its own line. For example, "A;;B" gives
                    // the lines "A" and "B", and the empty middle segment is dropped.
                    if (!TextUtils.isEmpty(out7004.getProductTicketInfo().get(i).getExpandRemark())) {
                        for (String string : out7004.getProductTicketInfo().get(i).getExpandRemark().split(";")) {
                            if (!TextUtils.isEmpty(string)) {
                                IcPrinter.getInstance(context).addText(1, 0, true, false, string);
                            }
                        }
                    }
                    IcPrinter.getInstance(context).addText(2, 0, true, false, "票号：" + out7004.getProductTicketInfo().get(i).getTicketNo());
                    // The QR code carries the same ticket number that is printed on the line
                    // above.
                    IcPrinter.getInstance(context).addQrCode(1, 200, out7004.getProductTicketInfo().get(i).getTicketNo());
                    if (!TextUtils.isEmpty(out7004.getProductTicketInfo().get(i).getRemark())) {
                        IcPrinter.getInstance(context).addText(1, 0, true, false, "备注：" + out7004.getProductTicketInfo().get(i).getRemark());
                    }
                    IcPrinter.getInstance(context).addText(1, 1, true, false, "------------------------------");
                    IcPrinter.getInstance(context).feedLine(1);
                    // From here the voucher part of the same ticket is queued into the same job.
                    // Compared with the ticket part, it leaves out the header, purchase time and
                    // remark, and it ends with the logged-in user name.
                    IcPrinter.getInstance(context).addText(1, 2, true, false, "凭证");
                    IcPrinter.getInstance(context).addText(2, 1, true, false, out7004.getProductTicketInfo().get(i).getSKUName());
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "订单编号：" + out7004.getOrderNo());
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "订单价格：" + out7004.getProductTicketInfo().get(i).getTicketPrice() + out7004.getProductTicketInfo().get(i).getCurrencyName());
                    if (!TextUtils.isEmpty(out7004.getProductTicketInfo().get(i).getEffectiveDate())) {
                        IcPrinter.getInstance(context).addText(1, 0, true, false, "有效期至：" + out7004.getProductTicketInfo().get(i).getEffectiveDate());
                    }
                    if (!TextUtils.isEmpty(out7004.getProductTicketInfo().get(i).getExpandRemark())) {
                        for (String string2 : out7004.getProductTicketInfo().get(i).getExpandRemark().split(";")) {
                            if (!TextUtils.isEmpty(string2)) {
                                IcPrinter.getInstance(context).addText(1, 0, true, false, string2);
                            }
                        }
                    }
                    IcPrinter.getInstance(context).addText(2, 0, true, false, "票号：" + out7004.getProductTicketInfo().get(i).getTicketNo());
                    IcPrinter.getInstance(context).addQrCode(1, 200, out7004.getProductTicketInfo().get(i).getTicketNo());
                    IcPrinter.getInstance(context).addText(1, 0, true, false, BaseApplication.Companion.getInstance().getUserName());
                    IcPrinter.getInstance(context).addText(1, 1, true, false, "------------------------------");
                    // Both parts are sent together by the start() call below, so a ticket and its
                    // voucher always come out of one job.
                    IcPrinter.getInstance(context).feedLine(3);
                    IcPrinter.getInstance(context).start(new PrinterListener.Stub() {
                        @Override
                        public void onFinish() {
                            // Example with three tickets: the job for i = 0 finishes, sleeps and
                            // calls print with 1, and that job later leads to print with 2. When
                            // the job for 2 finishes, 2 equals 3 - 1, so printSuccess is reported
                            // once for the whole order.
                            if (i == out7004.getProductTicketInfo().size() - 1) {
                                PrintAction.INSTANCE.printSuccess(context, listener);
                            } else {
                                try {
                                    // The pause between jobs runs inside the onFinish callback,
                                    // before the next print() call queues the following ticket.
                                    Thread.sleep(PosConstants.INSTANCE.getPRINT_SLEEP_TIME());
                                    IcbcSaleOtherGoodsTicketPrint.print(context, out7004, i + 1, listener);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
                                }
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            if (errorCode == PrinterError.ERROR_PAPERENDED) {
                                // Passing i rather than 0 gives PrintAction the position of the
                                // ticket that was printing when the paper ran out.
                                PrintAction.INSTANCE.noPaperAndPrintAgain(context, i, listener);
                            } else {
                                PrintAction.INSTANCE.printFailed(context, listener, context.getString(IcPrinter.getErrorId(errorCode)));
                            }
                        }
                    });
                } else {
                    // The status check passes the current index i here, like the job-error path.
                    if (status == PrinterError.ERROR_PAPERENDED) {
                        PrintAction.INSTANCE.noPaperAndPrintAgain(context, i, listener);
                    } else {
                        PrintAction.INSTANCE.printFailed(context, listener, context.getString(IcPrinter.getErrorId(status)));
                    }
                }
            } catch (RemoteException e) {
                // A device-service failure on any ticket ends the chain at that ticket, and the
                // later tickets are not queued.
                e.printStackTrace();
                IcbcPrintInit.INSTANCE.icbcRemoteErr(context, listener);
            }
        } else {
            PrintAction.INSTANCE.printFailed(context, listener, "没有数据");
        }
    }
}
