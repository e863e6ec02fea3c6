/*
 * Prints two schedule reports through AidlUtil.printText: a single schedule submission record and
 * a summary with one line per line-code entry. Both end the same way, with the logged-in user
 * name, a dashed rule and three blank lines, then success reported through PrintAction. Neither
 * method tracks height or pauses between lines.
 */
package com.melmerio.busticketsale.pos.sunmi.print;

import android.content.Context;
import android.text.TextUtils;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res6025.SubmitScheduleInfo;
import com.melmerio.busticketsale.bean.res.res6025.SubmitScheduleInfoSummary;
import com.melmerio.busticketsale.pos.PrintAction;
import com.melmerio.busticketsale.pos.PrintStatusListener;
import com.melmerio.busticketsale.pos.sunmi.utils.AidlUtil;
import com.melmerio.busticketsale.utils.DataUtils;

import java.util.ArrayList;

/*
 * 报班记录单
 * */
public class SumScheduleInfoPrint {
    /**
     * Fields print in a fixed order. Line code and transport company are turned into display names
     * through DataUtils, and the other values print as stored.
     */
    public static void print(Context context, SubmitScheduleInfo submitScheduleInfo, PrintStatusListener listener) {
        AidlUtil.getInstance().printText( "報班記錄單", 24, 2, false, false,true);
        //空白行
        AidlUtil.getInstance().printEmptyLine(1);
        AidlUtil.getInstance().printText( "線路標簽:"+ DataUtils.INSTANCE.getBusLineName2(submitScheduleInfo.getLineCode()), 24,0, false,false,true);
        AidlUtil.getInstance().printText( "班次號:"+ submitScheduleInfo.getScheduleCode(), 24, 0, false, false,true);
        AidlUtil.getInstance().printText( "實際人數:"+ submitScheduleInfo.getActualPeopleNum(), 24, 0, false, false,true);
        AidlUtil.getInstance().printText( "車牌號:"+ submitScheduleInfo.getPlateNum(), 24, 0, false, false,true);
        AidlUtil.getInstance().printText( "承運公司:"+ DataUtils.INSTANCE.getCompanyName(submitScheduleInfo.getTransportCompany()), 24, 0, false, false,true);
        AidlUtil.getInstance().printText( "司機工號:"+submitScheduleInfo.getDriver(), 24,0, false, false,true);
        // Departure date and actual departure time are joined with one space.
        AidlUtil.getInstance().printText( "發車時間:"+submitScheduleInfo.getDepartureDate()+" "+submitScheduleInfo.getActualDepartTime(), 24, 0, false, false,true);
        // Only the exact string "1" prints "是"; any other value, including null, prints "否".
        AidlUtil.getInstance().printText( "是否加班車:"+(TextUtils.equals("1",submitScheduleInfo.getAddBusFlag()) ? "是" : "否"), 24, 0, false, false,true);
        AidlUtil.getInstance().printText( "報班人員:"+submitScheduleInfo.getOperId(), 24,0, false, false,true);
        AidlUtil.getInstance().printText( "上送時間:"+submitScheduleInfo.getSubmitDatetime(), 24, 0, false, false,true);
        //空白行
        AidlUtil.getInstance().printEmptyLine(1);
        AidlUtil.getInstance().printText( BaseApplication.Companion.getInstance().getUserName(), 24, 0, false, false,true);
        AidlUtil.getInstance().printText( "---------------------------", 24, 0, false, false,true);
        AidlUtil.getInstance().printEmptyLine(3);
        PrintAction.INSTANCE.printSuccess(context, listener);
    }

    /**
     * reportTime prints as given. Each summary entry prints one line, so an empty list gives just
     * the header and footer.
     */
    public static void printTotal(Context context, String reportTime, ArrayList<SubmitScheduleInfoSummary> list,PrintStatusListener listener){
        AidlUtil.getInstance().printText( "報班汇总單", 24, 2, false, false,true);
        AidlUtil.getInstance().printText( "报表日期:"+reportTime, 24,0, false, false,true);
        AidlUtil.getInstance().printEmptyLine(1);
        for(SubmitScheduleInfoSummary submitScheduleInfoSummary:list){
            // Example line shape: "<lineCodeNum>:  車次數量:<scheduleCodeNum>  總人數:<actualPeopleNum>".
            AidlUtil.getInstance().printText( submitScheduleInfoSummary.getLineCodeNum()+":  車次數量:"+submitScheduleInfoSummary.getScheduleCodeNum()+"  總人數:"+submitScheduleInfoSummary.getActualPeopleNum(), 24,0, false, false,true);
        }
        //空白行
        AidlUtil.getInstance().printEmptyLine(1);
        AidlUtil.getInstance().printText( BaseApplication.Companion.getInstance().getUserName(), 24, 0, false, false,true);
        AidlUtil.getInstance().printText( "---------------------------",24, 0, false, false,true);
        AidlUtil.getInstance().printEmptyLine(3);
        PrintAction.INSTANCE.printSuccess(context, listener);
    }
}
