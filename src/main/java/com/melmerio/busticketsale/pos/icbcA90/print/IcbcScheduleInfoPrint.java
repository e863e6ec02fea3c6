/*
 * Builds and sends two kinds of bus schedule report slips to the card-terminal printer: a single
 * report slip from one SubmitScheduleInfo, and a summary slip with one line per
 * SubmitScheduleInfoSummary. Both methods queue text and line feeds on the shared IcPrinter
 * singleton and call start last, passing a listener that turns the result into PrintAction
 * callbacks. print checks the printer status before queuing anything, while printTotal relies on
 * IcbcPrintInit.initIcbcPos instead. A paper-out code, from either the status check or the running
 * job, goes to noPaperAndPrintAgain with index 0. Any other error code becomes a failure message
 * looked up through IcPrinter.getErrorId.
 */
package com.melmerio.busticketsale.pos.icbcA90.print;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.icbc.smartpos.deviceservice.aidl.PrinterListener;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res6025.SubmitScheduleInfo;
import com.melmerio.busticketsale.bean.res.res6025.SubmitScheduleInfoSummary;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.icbcA90.IcPrinter;
import com.melmerio.busticketsale.pos.icbcA90.IcbcPrintInit;
import com.melmerio.busticketsale.pos.icbcA90.PrinterError;
import com.melmerio.busticketsale.utils.DataUtils;

import java.util.ArrayList;

public class IcbcScheduleInfoPrint {
    public static void print(Context context, SubmitScheduleInfo info ,PrintStatusListener listener){
        try {
            // The status is read once, up front, and only SUCCESS leads to queuing content, so
            // nothing is sent while the printer already reports an error.
            int stuta  =IcPrinter.getInstance(context).getStatus();
            if (stuta == PrinterError.SUCCESS){
                IcPrinter.getInstance(context).setGray(10);
                IcPrinter.getInstance(context).addText(1, 2, true,false, "報班記錄單");
                IcPrinter.getInstance(context).feedLine(1);
                // Line and company codes are turned into display names through DataUtils instead
                // of being printed as raw codes.
                IcPrinter.getInstance(context).addText(1, 0, true,false, "線路標籤:"+ DataUtils.INSTANCE.getBusLineName2(info.getLineCode()));
                IcPrinter.getInstance(context).addText(1, 0, true,false, "班次號:"+ info.getScheduleCode());
                IcPrinter.getInstance(context).addText(1, 0, true,false, "實際人數:"+ info.getActualPeopleNum());
                IcPrinter.getInstance(context).addText(1, 0, true,false, "車牌號:"+ info.getPlateNum());
                IcPrinter.getInstance(context).addText(1, 0, true,false, "承運公司:"+ DataUtils.INSTANCE.getCompanyName(info.getTransportCompany()));
                IcPrinter.getInstance(context).addText(1, 0, true,false, "司機工號:"+ info.getDriver());
                IcPrinter.getInstance(context).addText(1, 0, true,false, "發車時間:"+ info.getDepartureDate() + " " + info.getActualDepartTime());
                // TextUtils.equals is null-safe, so only the exact value "1" prints the yes label;
                // null, empty or any other value prints the no label.
                IcPrinter.getInstance(context).addText(1, 0, true,false, "是否加班車:"+  (TextUtils.equals("1", info.getAddBusFlag())?"是":"否"));
                IcPrinter.getInstance(context).addText(1, 0, true,false, "報班人員:"+ info.getOperId());
                IcPrinter.getInstance(context).addText(1, 0, true,false, "上送時間:"+ info.getSubmitDatetime());
                IcPrinter.getInstance(context).feedLine(1);
                // The logged-in user name from the application singleton closes the slip, above
                // the dashed divider and a three-line feed.
                IcPrinter.getInstance(context).addText(1, 0, true,false, BaseApplication.Companion.getInstance().getUserName());
                IcPrinter.getInstance(context).addText(1,0,true,false,"-------------------------------");
                IcPrinter.getInstance(context).feedLine(3);
                // start comes after every addText and feedLine call, and the slip's result is
                // known only through the listener passed here.
                IcPrinter.getInstance(context).start(new PrinterListener.Stub() {
                    @Override
                    public void onError(int i) throws RemoteException {
                        if (i == PrinterError.ERROR_PAPERENDED) {
                            // This slip has no ticket list behind it, so the index argument is
                            // always 0.
                            PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
                        } else {
                            PrintAction.INSTANCE.printFailed(context, listener, context.getString(IcPrinter.getErrorId(i)));
                        }
                    }

                    @Override
                    public void onFinish() throws RemoteException {
                        PrintAction.INSTANCE.printSuccess(context, listener);
                    }
                });
            }else {
                // 240: printer is out of paper
                if (stuta == PrinterError.ERROR_PAPERENDED){
                    PrintAction.INSTANCE.noPaperAndPrintAgain(context,0,listener);
                }else {
                    // Any status other than SUCCESS or paper-out is reported as a failure, using
                    // the text resource that IcPrinter.getErrorId returns for that code.
                    PrintAction.INSTANCE.printFailed(context,listener,context.getString(IcPrinter.getErrorId(stuta)));
                }

            }
        } catch (RemoteException e) {
            e.printStackTrace();
            // A RemoteException means the call to the printer service itself failed, so it goes to
            // icbcRemoteErr instead of the printer-error paths.
            IcbcPrintInit.INSTANCE.icbcRemoteErr(context, listener);
        }
    }

    public static void printTotal(Context context, String time, ArrayList<SubmitScheduleInfoSummary> list, PrintStatusListener listener) {
        // Unlike print, this method does not read the status first; initIcbcPos decides whether
        // printing may go ahead, and on false the method returns before queuing anything.
        if (!IcbcPrintInit.INSTANCE.initIcbcPos(context, listener)) {
            return;
        }
        try {
            IcPrinter.getInstance(context).setGray(10);
            IcPrinter.getInstance(context).addText(1, 2, true, false, "報班汇总單");
            IcPrinter.getInstance(context).addText(1, 0, true, false, "报表日期:" + time);
            IcPrinter.getInstance(context).feedLine(1);
            SubmitScheduleInfoSummary summary;
            // Each summary becomes one line: its line code count, then its schedule count and
            // total people. An empty list still prints the title, report date, user name and
            // divider.
            for (int i = 0; i < list.size(); i++) {
                summary = list.get(i);
                IcPrinter.getInstance(context).addText(1, 0, true, false, summary.getLineCodeNum() + ":" + "  車次數量:" + summary.getScheduleCodeNum() + "  總人數:" + summary.getActualPeopleNum());
            }
            IcPrinter.getInstance(context).feedLine(1);
            IcPrinter.getInstance(context).addText(1, 0, true, false, BaseApplication.Companion.getInstance().getUserName());
            IcPrinter.getInstance(context).addText(1, 0, true, false, "-------------------------------");
            IcPrinter.getInstance(context).feedLine(3);
            IcPrinter.getInstance(context).start(new PrinterListener.Stub() {
                @Override
                public void onError(int i) {
                    if (i == PrinterError.ERROR_PAPERENDED) {
                        PrintAction.INSTANCE.noPaperAndPrintAgain(context, 0, listener);
                    } else {
                        PrintAction.INSTANCE.printFailed(context, listener, context.getString(IcPrinter.getErrorId(i)));
                    }
                }

                @Override
                public void onFinish() {
                    PrintAction.INSTANCE.printSuccess(context, listener);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
            // Here a RemoteException is reported as a plain print failure with a fixed message,
            // not through icbcRemoteErr as in print.
            PrintAction.INSTANCE.printFailed(context, listener, "打印失败");
        }
    }
}
