/*
 * Lays out seven kinds of ticket slip (regular sale, check, boat, short-ride, sale with
 * trip-status and verification record, chartered sale and chartered check) as fixed sequences of
 * AidlUtil print calls that read from a PrintTicketBean. Each method starts a counter at 0 and
 * passes it into every printText2, printQr2 or printEmptyLine2 call, then stores the returned
 * value back. The calls therefore have to stay in the order shown, and each one must get the value
 * the previous call returned. Optional rows are skipped when their bean field is empty, and the
 * boolean flags choose between the period-pass block and the single-trip block. Each method ends
 * with the same footer: the selling organisation, the user name from BaseApplication, a dashed
 * rule and one empty line, and returns the final counter.
 */
package com.melmerio.busticketsale.pos.sunmi;

import android.text.TextUtils;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.pos.PrintBxBean;
import com.melmerio.busticketsale.pos.PrintTicketBean;
import com.melmerio.busticketsale.pos.sunmi.utils.AidlUtil;

/**
 * Holds only static layout methods and no fields, so everything printed comes from the arguments,
 * the bean getters and the user name read from BaseApplication when a method runs.
 */
public class SumTicketPrintUtils {

    /**
     * 普通车票
     */
    public static int printNormalTicket(PrintTicketBean bean, boolean hasQr, boolean isPeriod, boolean isResign) {

        // The counter begins at 0 for each slip; each print call takes the value returned by the
        // call before it, and the value from the last call becomes the method's return value, so
        // inserting a row means threading the counter through it the same way.
        int lastSubmitLine = 0;
        // The header rows differ from the detail rows only in the number passed after the size: 2
        // for the union line, 1 for title, head and route, and 0 for the labelled detail rows
        // below.
        lastSubmitLine = AidlUtil.getInstance().printText2(bean.getUnion(),24f,2,false,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2(bean.getTitle(),24f,1,false,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2(bean.getHead(),24f,1,false,false,true,lastSubmitLine);
        // The route is printed with 36f and the first boolean true, the same pair used later for
        // the departure date, while ordinary rows use 24f and false.
        lastSubmitLine = AidlUtil.getInstance().printText2(bean.getLine(),36f,1,true,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2("订单號：" + bean.getOrderNo(),24f,0,false,false,true,lastSubmitLine);
        // A period pass prints only the ticket type and getDate under a "valid until" label, so
        // getDate carries the expiry for period passes and the departure date for single trips;
        // none of the port, site, bus or seat rows appear for a pass.
        if (isPeriod) {
            lastSubmitLine = AidlUtil.getInstance().printText2("车票类型:" + bean.getTicketType(),24f,0,false,false,true,lastSubmitLine);
            lastSubmitLine = AidlUtil.getInstance().printText2("有效期至:" + bean.getDate(),24f,0,false,false,true,lastSubmitLine);
        } else {
            // TextUtils.isEmpty is true for both null and "", so the port row and the port
            // departure-time row are each dropped when their field is either.
            if (!TextUtils.isEmpty(bean.getPortName())) {
                lastSubmitLine = AidlUtil.getInstance().printText2("途经口岸：" + bean.getPortName(),24f,0,false,false,true,lastSubmitLine);
            }
            if (!TextUtils.isEmpty(bean.getDepartureTimeSec())) {
                lastSubmitLine = AidlUtil.getInstance().printText2("口岸发车时间：" + bean.getDepartureTimeSec(),24f,0,false,false,true,lastSubmitLine);
            }
            lastSubmitLine = AidlUtil.getInstance().printText2("上客点：" + bean.getUpSite(),24f,0,false,false,true,lastSubmitLine);
            lastSubmitLine = AidlUtil.getInstance().printText2("下客点：" + bean.getDownSite(),24f,0,false,false,true,lastSubmitLine);
            // The date label and the date itself are separate calls, so the date gets its own line
            // with the larger 36f setting instead of following the label on the same row.
            lastSubmitLine = AidlUtil.getInstance().printText2("发车日期:",24f,0,false,false,true,lastSubmitLine);
            lastSubmitLine = AidlUtil.getInstance().printText2(bean.getDate(),36f,1,true,false,true,lastSubmitLine);
            lastSubmitLine = AidlUtil.getInstance().printText2("车票类型:" + bean.getTicketType(),24f,0,false,false,true,lastSubmitLine);
            // The bus number uses 24f with the first boolean true, and the seat uses 30f with it
            // true, so of the detail rows only these two differ from the plain 24f/false style.
            lastSubmitLine = AidlUtil.getInstance().printText2("车次:" + bean.getBusNo(),24f,0,true,false,true,lastSubmitLine);
            lastSubmitLine = AidlUtil.getInstance().printText2("座號:" + bean.getSeatNo(),30f,0,true,false,true,lastSubmitLine);
        }
        // Rebooking takes precedence over the payment method: with isResign true and payType
        // "cash", the slip prints the rebooked-ticket banner plus any non-empty count, price
        // difference and service fee, and the payment row is never printed.
        if (isResign) {
            lastSubmitLine = AidlUtil.getInstance().printText2("改签票",30f,1,true,false,true,lastSubmitLine);
            if(!TextUtils.isEmpty(bean.getResignNum())){
                // The count is placed between fixed words, so a resignNum of "2" prints "第 2 次改签";
                // each of the three rebooking rows is checked on its own and may appear without
                // the others.
                lastSubmitLine = AidlUtil.getInstance().printText2("第 " + bean.getResignNum() + " 次改签",24f,0,false,false,true,lastSubmitLine);
            }
            if(!TextUtils.isEmpty(bean.getPriceDiff())){
                lastSubmitLine = AidlUtil.getInstance().printText2("车票差价:" + bean.getPriceDiff(),24f,0,false,false,true,lastSubmitLine);
            }
            if(!TextUtils.isEmpty(bean.getServiceCharge())){
                lastSubmitLine = AidlUtil.getInstance().printText2("改签服务费:" + bean.getServiceCharge(),24f,0,false,false,true,lastSubmitLine);
            }
        } else if(!TextUtils.isEmpty(bean.getPayType())){
            lastSubmitLine = AidlUtil.getInstance().printText2("支付方式:" + bean.getPayType(),24f,0,false,false,true,lastSubmitLine);
        }

        // The ticket number is printed whatever the flags are, and always before the optional QR
        // code.
        lastSubmitLine = AidlUtil.getInstance().printText2("車票號:" + bean.getTicketNo(),30f,0,true,false,true,lastSubmitLine);
        // The QR code is produced only when hasQr is true, from getQRCodeInfo with the arguments 6
        // and 3, the same values used by every QR call in this class.
        if (hasQr) {
            lastSubmitLine = AidlUtil.getInstance().printQr2(bean.getQRCodeInfo(),6,3,lastSubmitLine);
        }
        // Single-trip tickets print the passenger rows only when both name and ID number are
        // non-empty; if either is missing, both rows are skipped. The same-day-only notice follows
        // for every single-trip ticket and never for a period pass.
        if(!isPeriod){
            if(!TextUtils.isEmpty(bean.getPassengerName()) && !TextUtils.isEmpty(bean.getPassengerNo())){
                lastSubmitLine = AidlUtil.getInstance().printText2("乘车人：" + bean.getPassengerName(),24f,0,false,false,true,lastSubmitLine);
                lastSubmitLine = AidlUtil.getInstance().printText2("证件号：" + bean.getPassengerNo(),24f,0,false,false,true,lastSubmitLine);
            }
            lastSubmitLine = AidlUtil.getInstance().printText2("僅限當日當班乘車,逾期作廢",24f,0,false,false,true,lastSubmitLine);
        }
        // Both remarks are printed as bare text with no label, and each only when its own field is
        // non-empty.
        if(!TextUtils.isEmpty(bean.getRemark())){
            lastSubmitLine = AidlUtil.getInstance().printText2(bean.getRemark(),24f,0,false,false,true,lastSubmitLine);

        }
        if(!TextUtils.isEmpty(bean.getBusScheduleRemark())){
            lastSubmitLine = AidlUtil.getInstance().printText2(bean.getBusScheduleRemark(),24f,0,false,false,true,lastSubmitLine);
        }
        lastSubmitLine = AidlUtil.getInstance().printText2("售票機構：" + bean.getOrgName(),24f,0,false,false,true,lastSubmitLine);
        // The user name comes from the application instance at print time, so it reflects whoever
        // is signed in when the slip is printed, not when the bean was filled.
        String userName = BaseApplication.Companion.getInstance().getUserName();
        lastSubmitLine = AidlUtil.getInstance().printText2(userName,24f,0,false,false,true,lastSubmitLine);
        // The dashed rule uses alignment value 1 like the header rows, followed by a single empty
        // line whose returned counter is the method's result.
        lastSubmitLine = AidlUtil.getInstance().printText2("------------------------------",24f,1,false,false,true,lastSubmitLine);

        return AidlUtil.getInstance().printEmptyLine2(1,lastSubmitLine);
    }
    /**
     * 验票
     */
    public static int printCheckTicket(PrintTicketBean bean, boolean isPeriod, boolean isResign) {

        // The check slip is shorter than the sale slip: it has no title, head, order number,
        // boarding site, ticket type or payment row, and it takes no hasQr flag because its QR
        // code is always printed.
        int lastSubmitLine = 0;
        lastSubmitLine = AidlUtil.getInstance().printText2(bean.getUnion(),24f,2,false,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2(bean.getLine(),36f,1,true,false,true,lastSubmitLine);
        // For a period pass the check slip shows only the expiry date; the ticket type printed on
        // the sale slip is left out here.
        if (isPeriod) {
            lastSubmitLine = AidlUtil.getInstance().printText2("有效期至:" + bean.getDate(),24f,0,false,false,true,lastSubmitLine);
        } else {
            if (!TextUtils.isEmpty(bean.getPortName())) {
                lastSubmitLine = AidlUtil.getInstance().printText2("途经口岸：" + bean.getPortName(),24f,0,false,false,true,lastSubmitLine);
            }
            if (!TextUtils.isEmpty(bean.getDepartureTimeSec())) {
                lastSubmitLine = AidlUtil.getInstance().printText2("口岸发车时间：" + bean.getDepartureTimeSec(),24f,0,false,false,true,lastSubmitLine);
            }
            lastSubmitLine = AidlUtil.getInstance().printText2("下客点：" + bean.getDownSite(),24f,0,false,false,true,lastSubmitLine);
            lastSubmitLine = AidlUtil.getInstance().printText2("发车日期:",24f,0,false,false,true,lastSubmitLine);
            lastSubmitLine = AidlUtil.getInstance().printText2(bean.getDate(),36f,1,true,false,true,lastSubmitLine);
            lastSubmitLine = AidlUtil.getInstance().printText2("车次:" + bean.getBusNo(),24f,0,true,false,true,lastSubmitLine);
            // On the check slip the seat is printed at 24f with the first boolean false, the plain
            // row style, unlike the 30f/true seat row on the sale slips.
            lastSubmitLine = AidlUtil.getInstance().printText2("座號:" + bean.getSeatNo(),24f,0,false,false,true,lastSubmitLine);
            // The rebooking block sits inside the single-trip branch, so a period pass with
            // isResign true prints no rebooking rows here, whereas printNormalTicket prints them
            // for both kinds; the banner also uses 24f and false here rather than 30f and true.
            if (isResign) {
                lastSubmitLine = AidlUtil.getInstance().printText2("改签票",24f,1,false,false,true,lastSubmitLine);
                if(!TextUtils.isEmpty(bean.getResignNum())){
                    lastSubmitLine = AidlUtil.getInstance().printText2("第 " + bean.getResignNum() + " 次改签",24f,0,false,false,true,lastSubmitLine);
                }
                if(!TextUtils.isEmpty(bean.getPriceDiff())){
                    lastSubmitLine = AidlUtil.getInstance().printText2("车票差价:" + bean.getPriceDiff(),24f,0,false,false,true,lastSubmitLine);
                }
                if(!TextUtils.isEmpty(bean.getServiceCharge())){
                    lastSubmitLine = AidlUtil.getInstance().printText2("改签服务费:" + bean.getServiceCharge(),24f,0,false,false,true,lastSubmitLine);
                }
            }
        }
        lastSubmitLine = AidlUtil.getInstance().printText2("車票號:" + bean.getTicketNo(),30f,0,true,false,true,lastSubmitLine);
        // The QR code is printed unconditionally from getQRCodeInfo, directly after the ticket
        // number.
        lastSubmitLine = AidlUtil.getInstance().printQr2(bean.getQRCodeInfo(),6,3,lastSubmitLine);
        if(!TextUtils.isEmpty(bean.getRemark())){
            lastSubmitLine = AidlUtil.getInstance().printText2(bean.getRemark(),24f,0,false,false,true,lastSubmitLine);
        }
        if(!TextUtils.isEmpty(bean.getBusScheduleRemark())){
            lastSubmitLine = AidlUtil.getInstance().printText2(bean.getBusScheduleRemark(),24f,0,false,false,true,lastSubmitLine);
        }
        lastSubmitLine = AidlUtil.getInstance().printText2("售票機構：" + bean.getOrgName(),24f,0,false,false,true,lastSubmitLine);
        String userName = BaseApplication.Companion.getInstance().getUserName();
        lastSubmitLine = AidlUtil.getInstance().printText2(userName,24f,0,false,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2("-----------------------------",24f,1,false,false,true,lastSubmitLine);

        // As in every method here, the value returned by the trailing empty-line call is what the
        // caller receives.
        return AidlUtil.getInstance().printEmptyLine2(1,lastSubmitLine);
    }

    /**
     * 船票
     *
     * @param hasQr 是否有二维码
     */
    public static int printBoatTicket(PrintTicketBean bean, boolean hasQr, boolean isPeriod,  boolean isResign) {
        // Follows the same order as printNormalTicket but uses boat wording for the type, trip and
        // ticket-number labels, prints the route and date at 30f instead of 36f, and has no port
        // departure-time or schedule-remark rows.
        int lastSubmitLine = 0;
        lastSubmitLine = AidlUtil.getInstance().printText2(bean.getUnion(),24f,2,false,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2(bean.getTitle(),24f,1,false,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2(bean.getHead(),24f,1,false,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2(bean.getLine(),30f,1,true,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2("订单號：" + bean.getOrderNo(),24f,0,false,false,true,lastSubmitLine);
        if (isPeriod) {
            lastSubmitLine = AidlUtil.getInstance().printText2("船票类型:" + bean.getTicketType(),24f,0,false,false,true,lastSubmitLine);
            lastSubmitLine = AidlUtil.getInstance().printText2("有效期至:" + bean.getDate(),24f,0,false,false,true,lastSubmitLine);
        } else {
            // Only the port row is optional here; the boarding and alighting sites and the date
            // rows are always printed for a single-trip boat ticket.
            if (!TextUtils.isEmpty(bean.getPortName())) {
                lastSubmitLine = AidlUtil.getInstance().printText2("途经口岸：" + bean.getPortName(),24f,0,false,false,true,lastSubmitLine);
            }
            lastSubmitLine = AidlUtil.getInstance().printText2("上客点：" + bean.getUpSite(),24f,0,false,false,true,lastSubmitLine);
            lastSubmitLine = AidlUtil.getInstance().printText2("下客点：" + bean.getDownSite(),24f,0,false,false,true,lastSubmitLine);

            lastSubmitLine = AidlUtil.getInstance().printText2("出发日期:",24f,0,false,false,true,lastSubmitLine);
            lastSubmitLine = AidlUtil.getInstance().printText2(bean.getDate(),30f,1,true,false,true,lastSubmitLine);
            lastSubmitLine = AidlUtil.getInstance().printText2("船票类型:" + bean.getTicketType(),24f,0,false,false,true,lastSubmitLine);
            lastSubmitLine = AidlUtil.getInstance().printText2("船次:" + bean.getBusNo(),30f,0,true,false,true,lastSubmitLine);
            lastSubmitLine = AidlUtil.getInstance().printText2("座號:" + bean.getSeatNo(),30f,0,true,false,true,lastSubmitLine);
        }

        // A rebooked boat ticket prints only the banner; the count, price difference and service
        // fee are not printed even when the bean has them. The payment row is printed only when
        // isResign is false and payType is non-empty.
        if (isResign) {
            lastSubmitLine = AidlUtil.getInstance().printText2("改签票",30f,1,true,false,true,lastSubmitLine);
        } else if(!TextUtils.isEmpty(bean.getPayType())){
            lastSubmitLine = AidlUtil.getInstance().printText2("支付方式:" + bean.getPayType(),24f,0,false,false,true,lastSubmitLine);
        }

        lastSubmitLine = AidlUtil.getInstance().printText2("船票號:" + bean.getTicketNo(),30f,0,true,false,true,lastSubmitLine);

        // As on the bus sale slip, the QR code depends on hasQr and reads getQRCodeInfo.
        if (hasQr) {
            lastSubmitLine = AidlUtil.getInstance().printQr2(bean.getQRCodeInfo(),6,3,lastSubmitLine);
        }
        if(!isPeriod){

            if(!TextUtils.isEmpty(bean.getPassengerName()) && !TextUtils.isEmpty(bean.getPassengerNo())){
                // Boat tickets print the passenger name and ID number as bare values without the
                // label prefixes the bus slips add, still only when both are non-empty.
                lastSubmitLine = AidlUtil.getInstance().printText2(bean.getPassengerName(),24f,0,false,false,true,lastSubmitLine);
                lastSubmitLine = AidlUtil.getInstance().printText2(bean.getPassengerNo(),24f,0,false,false,true,lastSubmitLine);
            }
            lastSubmitLine = AidlUtil.getInstance().printText2("僅限當日當班乘船,逾期作廢",24f,0,false,false,true,lastSubmitLine);
        }

        if(!TextUtils.isEmpty(bean.getRemark())){
            // Unlike the bus slips, the remark here is prefixed with a label, and the schedule
            // remark is never printed.
            lastSubmitLine = AidlUtil.getInstance().printText2("備註：" + bean.getRemark(),24f,0,false,false,true,lastSubmitLine);
        }
        lastSubmitLine = AidlUtil.getInstance().printText2("售票機構：" + bean.getOrgName(),24f,0,false,false,true,lastSubmitLine);
        String userName = BaseApplication.Companion.getInstance().getUserName();
        lastSubmitLine = AidlUtil.getInstance().printText2(userName,24f,0,false,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2("------------------------------",24f,1,false,false,true,lastSubmitLine);

        return AidlUtil.getInstance().printEmptyLine2(1,lastSubmitLine);
    }
    /**
     * 短乘
     */
    public static int printShortTicket(PrintTicketBean bean) {
        // Takes no flags, so the short-ride slip always uses the single-trip layout, always prints
        // the QR code and the same-day notice, and never prints seat, site, passenger or remark
        // rows.
        int lastSubmitLine = 0;
        lastSubmitLine = AidlUtil.getInstance().printText2(bean.getUnion(),24f,2,false,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2(bean.getTitle(),24f,1,false,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2(bean.getHead(),24f,1,false,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2(bean.getLine(),30f,1,true,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2("订单號：" + bean.getOrderNo(),24f,0,false,false,true,lastSubmitLine);

        if (!TextUtils.isEmpty(bean.getPortName())) {
            lastSubmitLine = AidlUtil.getInstance().printText2("途经口岸：" + bean.getPortName(),24f,0,false,false,true,lastSubmitLine);
        }
        // The trip name from getShortTicketName appears where the other slips print boarding and
        // alighting sites.
        lastSubmitLine = AidlUtil.getInstance().printText2("班次名称：" + bean.getShortTicketName(),24f,0,false,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2("发车日期:",24f,0,false,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2(bean.getDate(),30f,1,true,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2("车票类型:" + bean.getTicketType(),24f,0,false,false,true,lastSubmitLine);
        // The payment row is printed unconditionally here, while the other sale slips check
        // getPayType with TextUtils.isEmpty first.
        lastSubmitLine = AidlUtil.getInstance().printText2("支付方式:" + bean.getPayType(),24f,0,false,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2("車票號:" + bean.getTicketNo(),30f,0,true,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printQr2(bean.getQRCodeInfo(),6,3,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2("僅限當日當班乘車,逾期作廢",24f,0,false,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2("售票機構：" + bean.getOrgName(),24f,0,false,false,true,lastSubmitLine);
        String userName = BaseApplication.Companion.getInstance().getUserName();
        lastSubmitLine = AidlUtil.getInstance().printText2(userName,24f,0,false,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2("------------------------------",24f,1,false,false,true,lastSubmitLine);

        return AidlUtil.getInstance().printEmptyLine2(1,lastSubmitLine);
    }
    /**
     * 附帶出行狀態與驗票記錄的普通車票
     */
    public static int printBxNormalTicket(PrintTicketBean bean,PrintBxBean bxBean, boolean isPeriod) {

        // Uses the same upper body as printNormalTicket but has no rebooking branch and no QR
        // code, and adds a block built from bxBean with the travel status and per-segment
        // verification records.
        int lastSubmitLine = 0;
        lastSubmitLine = AidlUtil.getInstance().printText2(bean.getUnion(),24f,2,false,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2(bean.getTitle(),24f,1,false,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2(bean.getHead(),24f,1,false,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2(bean.getLine(),36f,1,true,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2("订单號：" + bean.getOrderNo(),24f,0,false,false,true,lastSubmitLine);
        if (isPeriod) {
            lastSubmitLine = AidlUtil.getInstance().printText2("车票类型:" + bean.getTicketType(),24f,0,false,false,true,lastSubmitLine);
            lastSubmitLine = AidlUtil.getInstance().printText2("有效期至:" + bean.getDate(),24f,0,false,false,true,lastSubmitLine);
        } else {
            if (!TextUtils.isEmpty(bean.getPortName())) {
                lastSubmitLine = AidlUtil.getInstance().printText2("途经口岸：" + bean.getPortName(),24f,0,false,false,true,lastSubmitLine);
            }
            if (!TextUtils.isEmpty(bean.getDepartureTimeSec())) {
                lastSubmitLine = AidlUtil.getInstance().printText2("口岸发车时间：" + bean.getDepartureTimeSec(),24f,0,false,false,true,lastSubmitLine);
            }
            lastSubmitLine = AidlUtil.getInstance().printText2("上客点：" + bean.getUpSite(),24f,0,false,false,true,lastSubmitLine);
            lastSubmitLine = AidlUtil.getInstance().printText2("下客点：" + bean.getDownSite(),24f,0,false,false,true,lastSubmitLine);
            lastSubmitLine = AidlUtil.getInstance().printText2("发车日期:",24f,0,false,false,true,lastSubmitLine);
            lastSubmitLine = AidlUtil.getInstance().printText2(bean.getDate(),36f,1,true,false,true,lastSubmitLine);
            lastSubmitLine = AidlUtil.getInstance().printText2("车票类型:" + bean.getTicketType(),24f,0,false,false,true,lastSubmitLine);
            lastSubmitLine = AidlUtil.getInstance().printText2("车次:" + bean.getBusNo(),24f,0,true,false,true,lastSubmitLine);
            lastSubmitLine = AidlUtil.getInstance().printText2("座號:" + bean.getSeatNo(),30f,0,true,false,true,lastSubmitLine);
        }

        // Without a rebooking branch, payment depends only on getPayType being non-empty.
        if(!TextUtils.isEmpty(bean.getPayType())){
            lastSubmitLine = AidlUtil.getInstance().printText2("支付方式:" + bean.getPayType(),24f,0,false,false,true,lastSubmitLine);
        }

        lastSubmitLine = AidlUtil.getInstance().printText2("車票號:" + bean.getTicketNo(),30f,0,true,false,true,lastSubmitLine);

        if(!isPeriod){
            if(!TextUtils.isEmpty(bean.getPassengerName()) && !TextUtils.isEmpty(bean.getPassengerNo())){
                lastSubmitLine = AidlUtil.getInstance().printText2("乘车人：" + bean.getPassengerName(),24f,0,false,false,true,lastSubmitLine);
                lastSubmitLine = AidlUtil.getInstance().printText2("证件号：" + bean.getPassengerNo(),24f,0,false,false,true,lastSubmitLine);
            }
            lastSubmitLine = AidlUtil.getInstance().printText2("僅限當日當班乘車,逾期作廢",24f,0,false,false,true,lastSubmitLine);
        }
        if(!TextUtils.isEmpty(bean.getRemark())){
            lastSubmitLine = AidlUtil.getInstance().printText2(bean.getRemark(),24f,0,false,false,true,lastSubmitLine);

        }
        if(!TextUtils.isEmpty(bean.getBusScheduleRemark())){
            lastSubmitLine = AidlUtil.getInstance().printText2(bean.getBusScheduleRemark(),24f,0,false,false,true,lastSubmitLine);
        }

        // An empty line is printed mid-slip to separate the ticket body from the status and
        // verification block; it is threaded through the counter like any other call.
        lastSubmitLine = AidlUtil.getInstance().printEmptyLine2(1,lastSubmitLine);
        // TextUtils.equals matches only the exact strings "5" and "7" and is false for null, so
        // any other status value, including a missing one, prints no status row.
        if (TextUtils.equals("5",bxBean.getTicketStatus()) || TextUtils.equals("7",bxBean.getTicketStatus())) {
            lastSubmitLine = AidlUtil.getInstance().printText2("出行狀態：已出行",24f,0,false,false,true,lastSubmitLine);
        }
        //已验证区段1
        if(!TextUtils.isEmpty(bxBean.getVerifyTimeS())){
            lastSubmitLine = AidlUtil.getInstance().printText2("第壹段驗票時間：" + bxBean.getVerifyTimeS(),24f,0,false,false,true,lastSubmitLine);

        }
        // The time and the operator of a segment are checked separately, so a segment with only
        // one of them set prints just that row.
        if(!TextUtils.isEmpty(bxBean.getVerifyOperNoS())){
            lastSubmitLine = AidlUtil.getInstance().printText2("第壹段驗票員：" + bxBean.getVerifyOperNoS(),24f,0,false,false,true,lastSubmitLine);
        }
        //已验证区段2
        if(!TextUtils.isEmpty(bxBean.getVerifyTimeE())){
            // The second segment reads the E getters and is independent of the first, so it can
            // print even when every first-segment field is empty.
            lastSubmitLine = AidlUtil.getInstance().printText2("第二段驗票時間：" + bxBean.getVerifyTimeE(),24f,0,false,false,true,lastSubmitLine);
        }
        if(!TextUtils.isEmpty(bxBean.getVerifyOperNoE())){
            lastSubmitLine = AidlUtil.getInstance().printText2("第二段驗票員：" + bxBean.getVerifyOperNoE(),24f,0,false,false,true,lastSubmitLine);
        }
        // The footer comes after the verification block, so the organisation and user name stay at
        // the bottom of the slip.
        lastSubmitLine = AidlUtil.getInstance().printText2("售票機構：" + bean.getOrgName(),24f,0,false,false,true,lastSubmitLine);
        String userName = BaseApplication.Companion.getInstance().getUserName();
        lastSubmitLine = AidlUtil.getInstance().printText2(userName,24f,0,false,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2("------------------------------",24f,1,false,false,true,lastSubmitLine);

        return AidlUtil.getInstance().printEmptyLine2(1,lastSubmitLine);
    }
    /**
     * 包车普通车票
     */
    public static int printNormalTicketWithRental(PrintTicketBean bean, boolean hasQr, boolean isPeriod) {

        // Chartered slip for several tickets in one order: the single-trip branch has no seat row,
        // a fixed charter label follows either branch, and the payment row is printed without an
        // emptiness check.
        int lastSubmitLine = 0;
        lastSubmitLine = AidlUtil.getInstance().printText2(bean.getUnion(),24f,2,false,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2(bean.getTitle(),24f,1,false,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2(bean.getHead(),24f,1,false,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2(bean.getLine(),36f,1,true,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2("订单號：" + bean.getOrderNo(),24f,0,false,false,true,lastSubmitLine);
        if (isPeriod) {
            lastSubmitLine = AidlUtil.getInstance().printText2("车票类型:" + bean.getTicketType(),24f,0,false,false,true,lastSubmitLine);
            lastSubmitLine = AidlUtil.getInstance().printText2("有效期至:" + bean.getDate(),24f,0,false,false,true,lastSubmitLine);
        } else {
            if (!TextUtils.isEmpty(bean.getPortName())) {
                lastSubmitLine = AidlUtil.getInstance().printText2("途经口岸：" + bean.getPortName(),24f,0,false,false,true,lastSubmitLine);
            }
            if (!TextUtils.isEmpty(bean.getDepartureTimeSec())) {
                lastSubmitLine = AidlUtil.getInstance().printText2("口岸发车时间：" + bean.getDepartureTimeSec(),24f,0,false,false,true,lastSubmitLine);
            }
            lastSubmitLine = AidlUtil.getInstance().printText2("上客点：" + bean.getUpSite(),24f,0,false,false,true,lastSubmitLine);
            lastSubmitLine = AidlUtil.getInstance().printText2("下客点：" + bean.getDownSite(),24f,0,false,false,true,lastSubmitLine);
            lastSubmitLine = AidlUtil.getInstance().printText2("发车日期:",24f,0,false,false,true,lastSubmitLine);
            lastSubmitLine = AidlUtil.getInstance().printText2(bean.getDate(),36f,1,true,false,true,lastSubmitLine);
            lastSubmitLine = AidlUtil.getInstance().printText2("车票类型:" + bean.getTicketType(),24f,0,false,false,true,lastSubmitLine);
            lastSubmitLine = AidlUtil.getInstance().printText2("车次:" + bean.getBusNo(),24f,0,true,false,true,lastSubmitLine);

        }
        lastSubmitLine = AidlUtil.getInstance().printText2("包车类型:【包车】",24f,0,false,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2("支付方式:" + bean.getPayType(),24f,0,false,false,true,lastSubmitLine);

        // The heading and the numbered rows print only for a non-empty list. Numbering starts at 1
        // for display and reads get(index - 1), so ["A1", "A2"] prints "  1: A1" and "  2: A2",
        // each at 30f with the first boolean true.
        if (!bean.getTicketNoList().isEmpty()) {
            lastSubmitLine = AidlUtil.getInstance().printText2("車票號:",30f,0,true,false,true,lastSubmitLine);
            for (int index = 1; index <= bean.getTicketNoList().size();index++) {
                lastSubmitLine = AidlUtil.getInstance().printText2("  " + index + ": " + bean.getTicketNoList().get(index - 1),30f,0,true,false,true,lastSubmitLine);
            }
        }
        if (hasQr) {
            // The chartered QR code is built from getTicketNos, not getQRCodeInfo, so it is a
            // single code for the whole order rather than one per ticket.
            lastSubmitLine = AidlUtil.getInstance().printQr2(bean.getTicketNos(),6,3,lastSubmitLine);
        }
        // The same-day notice is printed for both period and single-trip charters, unlike
        // printNormalTicket, which omits it for period passes.
        lastSubmitLine = AidlUtil.getInstance().printText2("僅限當日當班乘車,逾期作廢",24f,0,false,false,true,lastSubmitLine);

        if(!TextUtils.isEmpty(bean.getRemark())){
            lastSubmitLine = AidlUtil.getInstance().printText2(bean.getRemark(),24f,0,false,false,true,lastSubmitLine);

        }
        if(!TextUtils.isEmpty(bean.getBusScheduleRemark())){
            lastSubmitLine = AidlUtil.getInstance().printText2(bean.getBusScheduleRemark(),24f,0,false,false,true,lastSubmitLine);
        }
        lastSubmitLine = AidlUtil.getInstance().printText2("售票機構：" + bean.getOrgName(),24f,0,false,false,true,lastSubmitLine);
        // The user name is read at print time from the application instance, exactly as in the
        // non-chartered slips.
        String userName = BaseApplication.Companion.getInstance().getUserName();
        lastSubmitLine = AidlUtil.getInstance().printText2(userName,24f,0,false,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2("------------------------------",24f,1,false,false,true,lastSubmitLine);

        return AidlUtil.getInstance().printEmptyLine2(1,lastSubmitLine);
    }
    /**
     * 包车验票
     */
    public static int printCheckTicketWithRental(PrintTicketBean bean, boolean isPeriod) {

        // Check slip for a charter: like printCheckTicket it omits title, head, order number,
        // sites and payment, and like printNormalTicketWithRental it lists every ticket number and
        // encodes getTicketNos in the QR code.
        int lastSubmitLine = 0;
        lastSubmitLine = AidlUtil.getInstance().printText2(bean.getUnion(),24f,2,false,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2(bean.getLine(),36f,1,true,false,true,lastSubmitLine);
        if (isPeriod) {
            lastSubmitLine = AidlUtil.getInstance().printText2("有效期至:" + bean.getDate(),24f,0,false,false,true,lastSubmitLine);
        } else {
            if (!TextUtils.isEmpty(bean.getPortName())) {
                lastSubmitLine = AidlUtil.getInstance().printText2("途经口岸：" + bean.getPortName(),24f,0,false,false,true,lastSubmitLine);
            }
            if (!TextUtils.isEmpty(bean.getDepartureTimeSec())) {
                lastSubmitLine = AidlUtil.getInstance().printText2("口岸发车时间：" + bean.getDepartureTimeSec(),24f,0,false,false,true,lastSubmitLine);
            }
            lastSubmitLine = AidlUtil.getInstance().printText2("下客点：" + bean.getDownSite(),24f,0,false,false,true,lastSubmitLine);
            lastSubmitLine = AidlUtil.getInstance().printText2("发车日期:",24f,0,false,false,true,lastSubmitLine);
            lastSubmitLine = AidlUtil.getInstance().printText2(bean.getDate(),36f,1,true,false,true,lastSubmitLine);
            lastSubmitLine = AidlUtil.getInstance().printText2("车次:" + bean.getBusNo(),24f,0,true,false,true,lastSubmitLine);
        }

        // Here the charter label is passed with the first boolean true, while the chartered sale
        // slip passes false for the same text.
        lastSubmitLine = AidlUtil.getInstance().printText2("包车类型:【包车】",24f,0,true,false,true,lastSubmitLine);

        // The ticket list is numbered from 1 in the same way as on the chartered sale slip, and
        // both the heading and the rows are skipped when the list is empty.
        if (!bean.getTicketNoList().isEmpty()) {
            lastSubmitLine = AidlUtil.getInstance().printText2("車票號:",30f,0,true,false,true,lastSubmitLine);
            for (int index = 1; index <= bean.getTicketNoList().size();index++) {
                lastSubmitLine = AidlUtil.getInstance().printText2("  " + index + ": " + bean.getTicketNoList().get(index - 1),30f,0,true,false,true,lastSubmitLine);
            }
        }

        // The QR code is always printed on the chartered check slip because the method has no
        // hasQr parameter.
        lastSubmitLine = AidlUtil.getInstance().printQr2(bean.getTicketNos(),6,3,lastSubmitLine);

        // Both remarks stay optional and unlabelled, as on the chartered sale slip.
        if(!TextUtils.isEmpty(bean.getRemark())){
            lastSubmitLine = AidlUtil.getInstance().printText2(bean.getRemark(),24f,0,false,false,true,lastSubmitLine);

        }
        if(!TextUtils.isEmpty(bean.getBusScheduleRemark())){
            lastSubmitLine = AidlUtil.getInstance().printText2(bean.getBusScheduleRemark(),24f,0,false,false,true,lastSubmitLine);
        }
        lastSubmitLine = AidlUtil.getInstance().printText2("售票機構：" + bean.getOrgName(),24f,0,false,false,true,lastSubmitLine);
        String userName = BaseApplication.Companion.getInstance().getUserName();
        lastSubmitLine = AidlUtil.getInstance().printText2(userName,24f,0,false,false,true,lastSubmitLine);
        lastSubmitLine = AidlUtil.getInstance().printText2("-----------------------------",24f,1,false,false,true,lastSubmitLine);

        // The final empty line ends the slip, and its returned counter value is passed back to the
        // caller.
        return AidlUtil.getInstance().printEmptyLine2(1,lastSubmitLine);
    }
}
