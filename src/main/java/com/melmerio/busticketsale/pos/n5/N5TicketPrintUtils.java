/*
 * Builds the text and QR-code content of bus, boat, check-stub, short, BX and chartered tickets by
 * appending lines to the N5 PrinterUtil buffer from a PrintTicketBean. Each static method writes a
 * fixed sequence: a header from the bean's union, title, head and line fields, then trip fields
 * chosen by flags such as isPeriodTicket and isResign, then optional remarks, the selling
 * organization, the current user name and a dashed separator. The methods only append and none
 * starts or clears a print job, so the printed order is exactly the order of the calls here. A
 * RemoteException from any append propagates and leaves the lines already appended in place.
 */
package com.melmerio.busticketsale.pos.n5;

import android.os.RemoteException;
import android.text.TextUtils;

import com.hyweb.n5.lib.util.PrinterUtil;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.pos.PrintBxBean;
import com.melmerio.busticketsale.pos.PrintTicketBean;

/**
 * Stateless holder of static layout methods; the only shared state they touch is PrinterUtil's
 * buffer and the application's user name.
 */
public class N5TicketPrintUtils {
    /**
     * Main passenger ticket. showQrCode decides whether the QR block is appended, isPeriodTicket
     * replaces the whole trip section with ticket type and expiry, and isResign swaps the payment
     * line for the rebooking block. For example, a period ticket that is not rebooked prints type,
     * expiry and pay type, skips the passenger and same-day notice lines, and still prints the
     * ticket number.
     */
    public static void printNormalTicket(PrintTicketBean bean,boolean showQrCode,boolean isPeriodTicket,boolean isResign) throws RemoteException{
        PrinterUtil.appendPrnStr(bean.getUnion(), 24, 2, true);
        PrinterUtil.appendPrnStr(bean.getTitle(), 24, 3, true);
        PrinterUtil.appendPrnStr(bean.getHead(), 24, 3, true);
        PrinterUtil.appendPrnStr(bean.getLine(), 36, 3, true);

        // Unguarded fields are concatenated directly, so a null order number prints as the text
        // "null" after the label; only fields checked with TextUtils.isEmpty are dropped when null
        // or empty.
        PrinterUtil.appendPrnStr("订单號："+bean.getOrderNo(), 24, 1, true);

        // For period tickets the date getter is printed as the expiry date; for other tickets the
        // same getter is printed as the departure date.
        if (isPeriodTicket){
            PrinterUtil.appendPrnStr("车票类型:"+bean.getTicketType(),24,1,true);
            PrinterUtil.appendPrnStr("有效期至:"+bean.getDate(),24,1,true);
        }else {
            // Port name and port departure time each appear only when non-empty, so a trip without
            // a port prints neither line.
            if (!TextUtils.isEmpty(bean.getPortName())) {
                PrinterUtil.appendPrnStr("途经口岸："+bean.getPortName(),24,1,true);
            }
            if (!TextUtils.isEmpty(bean.getDepartureTimeSec())) {
                PrinterUtil.appendPrnStr("口岸发车时间："+bean.getDepartureTimeSec(),24,1,true);
            }
            PrinterUtil.appendPrnStr("上客点："+bean.getUpSite(),24,1,true);
            PrinterUtil.appendPrnStr("下客点："+bean.getDownSite(),24,1,true);
            // The date label and value are separate appends so the date can use different
            // PrinterUtil arguments (36, 3) from its label's (24, 1).
            PrinterUtil.appendPrnStr("发车日期:",24,1,true);
            PrinterUtil.appendPrnStr(bean.getDate(),36,3,true);
            PrinterUtil.appendPrnStr("车票类型:"+bean.getTicketType(),24,1,true);
            PrinterUtil.appendPrnStr("车次:"+bean.getBusNo(),24,1,true);
            PrinterUtil.appendPrnStr("座號:"+bean.getSeatNo(),30,1,true);
        }
        // Rebooked tickets print the rebooking marker and the optional count, price difference and
        // service fee, and never print the payment method; tickets that are not rebooked print the
        // payment method when present.
        if (isResign){
            PrinterUtil.appendPrnStr("改签票",30,3,true);
            if (!TextUtils.isEmpty(bean.getResignNum())) {
                PrinterUtil.appendPrnStr("第 "+bean.getResignNum()+" 次改签",24,1,true);
            }
            if (!TextUtils.isEmpty(bean.getPriceDiff())) {
                PrinterUtil.appendPrnStr("车票差价:"+bean.getPriceDiff(),24,1,true);
            }
            if (!TextUtils.isEmpty(bean.getServiceCharge())) {
                PrinterUtil.appendPrnStr("改签服务费:"+bean.getServiceCharge(),24,1,true);
            }
        }else {
            if (!TextUtils.isEmpty(bean.getPayType())) {
                PrinterUtil.appendPrnStr("支付方式:"+bean.getPayType(),24,1,true);
            }
        }
        PrinterUtil.appendPrnStr("車票號:"+bean.getTicketNo(),30,1,true);
        if (showQrCode) {
            // The newline appends before and after the QR code keep it apart from the surrounding
            // text lines; getQRCodeInfo() is the content encoded.
            PrinterUtil.appendPrnStr("\n", 24, 3, true);
            PrinterUtil.appendQRCode(bean.getQRCodeInfo(),200, 3, 6, 3);
            PrinterUtil.appendPrnStr("\n", 24, 3, true);
        }
        // Passenger name and ID print only when both are non-empty; one without the other prints
        // neither. The same-day validity notice is printed for every non-period ticket.
        if (!isPeriodTicket) {
            if (!TextUtils.isEmpty(bean.getPassengerName()) && !TextUtils.isEmpty(bean.getPassengerNo())) {
                PrinterUtil.appendPrnStr("乘车人：" + bean.getPassengerName(), 24, 1, true);
                PrinterUtil.appendPrnStr("证件号：" + bean.getPassengerNo(), 24, 1, true);
            }
            PrinterUtil.appendPrnStr("僅限當日當班乘車,逾期作廢", 24, 1, true);
        }
        if (!TextUtils.isEmpty(bean.getRemark())) {
            PrinterUtil.appendPrnStr(bean.getRemark(),24,1,true);
        }
        if (!TextUtils.isEmpty(bean.getBusScheduleRemark())) {
            PrinterUtil.appendPrnStr(bean.getBusScheduleRemark(), 24, 1, true);
        }

        PrinterUtil.appendPrnStr("售票機構："+bean.getOrgName(),24,1,true);
        // The operator line is the user name held by the BaseApplication instance at print time,
        // not a bean field.
        PrinterUtil.appendPrnStr(BaseApplication.Companion.getInstance().getUserName(), 24, 1, true);
        PrinterUtil.appendPrnStr("------------------------------", 24, 3, true);
        PrinterUtil.appendPrnStr("\n", 24, 3, true);
    }

    /**
     * Check stub: a shorter layout with no title, head, order number, boarding point, ticket type
     * or payment method, and the QR code is always appended. Rebooking details are nested inside
     * the non-period branch, so a period ticket never shows them even when isResign is true.
     */
    public static void printCheckTicket(PrintTicketBean bean,boolean isPeriodTicket,boolean isResign) throws RemoteException{
        PrinterUtil.appendPrnStr(bean.getUnion(), 24, 2, true);
        PrinterUtil.appendPrnStr(bean.getLine(), 36, 3, true);
        if (isPeriodTicket){
            PrinterUtil.appendPrnStr("有效期至:"+bean.getDate(),24,1,true);
        }else {
            if (!TextUtils.isEmpty(bean.getPortName())) {
                PrinterUtil.appendPrnStr("途经口岸："+bean.getPortName(),24,1,true);
            }
            if (!TextUtils.isEmpty(bean.getDepartureTimeSec())) {
                PrinterUtil.appendPrnStr("口岸发车时间："+bean.getDepartureTimeSec(),24,1,true);
            }
            PrinterUtil.appendPrnStr("下客点："+bean.getDownSite(),24,1,true);
            PrinterUtil.appendPrnStr("发车日期:",24,1,true);
            PrinterUtil.appendPrnStr(bean.getDate(),36,3,true);
            PrinterUtil.appendPrnStr("车次:"+bean.getBusNo(),24,1,true);
            PrinterUtil.appendPrnStr("座號:"+bean.getSeatNo(),24,1,true);

            if (isResign){
                // The rebooking marker is appended with 24 here where printNormalTicket uses 30.
                PrinterUtil.appendPrnStr("改签票",24,3,true);
                if (!TextUtils.isEmpty(bean.getResignNum())) {
                    PrinterUtil.appendPrnStr("第 "+bean.getResignNum()+" 次改签",24,1,true);
                }
                if (!TextUtils.isEmpty(bean.getPriceDiff())) {
                    PrinterUtil.appendPrnStr("车票差价:"+bean.getPriceDiff(),24,1,true);
                }
                if (!TextUtils.isEmpty(bean.getServiceCharge())) {
                    PrinterUtil.appendPrnStr("改签服务费:"+bean.getServiceCharge(),24,1,true);
                }
            }
        }
        PrinterUtil.appendPrnStr("車票號:"+bean.getTicketNo(),30,1,true);
        PrinterUtil.appendPrnStr("\n", 24, 3, true);
        PrinterUtil.appendQRCode(bean.getQRCodeInfo(),200, 3, 6, 3);
        PrinterUtil.appendPrnStr("\n", 24, 3, true);
        if (!TextUtils.isEmpty(bean.getRemark())) {
            PrinterUtil.appendPrnStr(bean.getRemark(),24,1,true);
        }
        if (!TextUtils.isEmpty(bean.getBusScheduleRemark())) {
            PrinterUtil.appendPrnStr(bean.getBusScheduleRemark(), 24, 1, true);
        }
        PrinterUtil.appendPrnStr("售票機構："+bean.getOrgName(),24,1,true);
        PrinterUtil.appendPrnStr(BaseApplication.Companion.getInstance().getUserName(), 24, 1, true);
        PrinterUtil.appendPrnStr("-----------------------------", 24,3, true);
        // The final newline passes false as the last argument where most other layouts pass true.
        PrinterUtil.appendPrnStr("\n", 24,  3, false);
    }



    /**
     * 船票打印
     */
    public static void printBoatTicket(PrintTicketBean bean,boolean showQrCode,boolean isPeriodTicket,boolean isResign) throws RemoteException{
        // Follows the same flag logic as printNormalTicket with boat wording, but has no port
        // departure time line, prints only the rebooking marker without count, price difference or
        // fee, has no schedule remark, and prints the passenger name and ID without labels.
        PrinterUtil.appendPrnStr(bean.getUnion(), 24, 2, true);
        PrinterUtil.appendPrnStr(bean.getTitle(), 24, 3, true);
        PrinterUtil.appendPrnStr(bean.getHead(), 24, 3, true);
        PrinterUtil.appendPrnStr(bean.getLine(), 30, 3, true);
        PrinterUtil.appendPrnStr("订单號："+bean.getOrderNo(), 24, 1, true);

        if (isPeriodTicket){
            PrinterUtil.appendPrnStr("船票类型:"+bean.getTicketType(),24,1,true);
            PrinterUtil.appendPrnStr("有效期至:"+bean.getDate(),24,1,true);
        }else {
            if (!TextUtils.isEmpty(bean.getPortName())) {
                PrinterUtil.appendPrnStr("途经口岸："+bean.getPortName(),24,1,true);
            }
            PrinterUtil.appendPrnStr("上客点："+bean.getUpSite(),24,1,true);
            PrinterUtil.appendPrnStr("下客点："+bean.getDownSite(),24,1,true);
            PrinterUtil.appendPrnStr("出发日期:",24,1,true);
            PrinterUtil.appendPrnStr(bean.getDate(),30,3,true);
            PrinterUtil.appendPrnStr("船票类型:"+bean.getTicketType(),24,1,true);
            PrinterUtil.appendPrnStr("船次:"+bean.getBusNo(),30,1,true);
            PrinterUtil.appendPrnStr("座號:"+bean.getSeatNo(),30,1,true);
        }
        if (isResign){
            PrinterUtil.appendPrnStr("改签票",30,3,true);
        }else {
            if (!TextUtils.isEmpty(bean.getPayType())) {
                PrinterUtil.appendPrnStr("支付方式:"+bean.getPayType(),24,1,true);
            }
        }
        PrinterUtil.appendPrnStr("船票號:"+bean.getTicketNo(),30,1,true);
        if (showQrCode) {
            PrinterUtil.appendPrnStr("\n", 24, 3, true);
            PrinterUtil.appendQRCode(bean.getQRCodeInfo(),200, 3, 6, 3);
            PrinterUtil.appendPrnStr("\n", 24, 3, true);
        }

        if (!isPeriodTicket) {
            if (!TextUtils.isEmpty(bean.getPassengerName()) && !TextUtils.isEmpty(bean.getPassengerNo())) {
                PrinterUtil.appendPrnStr(bean.getPassengerName(), 24, 1, true);
                PrinterUtil.appendPrnStr(bean.getPassengerNo(), 24, 1, true);
            }
            PrinterUtil.appendPrnStr("僅限當日當班乘船,逾期作廢", 24, 1, true);
        }
        if (!TextUtils.isEmpty(bean.getRemark())) {
            // Unlike the bus layouts, the remark is printed with a label prefix.
            PrinterUtil.appendPrnStr("備註："+bean.getRemark(),24,1,true);
        }
        PrinterUtil.appendPrnStr("售票機構："+bean.getOrgName(),24,1,true);
        PrinterUtil.appendPrnStr(BaseApplication.Companion.getInstance().getUserName(), 24, 1, true);
        PrinterUtil.appendPrnStr("------------------------------", 24, 3, true);
        PrinterUtil.appendPrnStr("\n", 24,  3, true);
    }

    /**
     * 打印短交單
     */
    public static void printShortTicket(PrintTicketBean bean) throws RemoteException {
        // Short ticket takes no flags: the trip section uses the short-ticket name instead of
        // boarding and alighting points, and the QR code is always printed.
        PrinterUtil.appendPrnStr(bean.getUnion(), 24, 2, true);
        PrinterUtil.appendPrnStr(bean.getTitle(), 24, 3, true);
        PrinterUtil.appendPrnStr(bean.getHead(), 24, 3, true);
        PrinterUtil.appendPrnStr(bean.getLine(), 30, 3, true);
        PrinterUtil.appendPrnStr("订单號："+bean.getOrderNo(), 24, 1, true);

        if (!TextUtils.isEmpty(bean.getPortName())) {
            PrinterUtil.appendPrnStr("途经口岸："+bean.getPortName(),24,1,true);
        }
        PrinterUtil.appendPrnStr("班次名称："+bean.getShortTicketName(), 24,1,true);
        PrinterUtil.appendPrnStr("发车日期:",24, 1, true);
        PrinterUtil.appendPrnStr(bean.getDate(),30, 3, true);
        // Ticket type and payment method are printed even when empty, appearing as "null" when the
        // getter returns null.
        PrinterUtil.appendPrnStr("车票类型:" + bean.getTicketType(), 24,1, true);
        PrinterUtil.appendPrnStr(("支付方式:" + bean.getPayType()), 24, 1, true);
        PrinterUtil.appendPrnStr(("車票號:" + bean.getTicketNo()),  30, 1, true);
        PrinterUtil.appendPrnStr("\n", 24,3, true);
        PrinterUtil.appendQRCode(bean.getQRCodeInfo(),200, 3, 6, 3);
        PrinterUtil.appendPrnStr("\n", 24,  3, true);
        PrinterUtil.appendPrnStr("僅限當日當班乘車,逾期作廢", 24,  1, true);
        PrinterUtil.appendPrnStr("售票機構："+bean.getOrgName(),24,1,true);
        PrinterUtil.appendPrnStr(BaseApplication.Companion.getInstance().getUserName(), 24, 1, true);
        PrinterUtil.appendPrnStr("------------------------------", 24, 3, true);
        PrinterUtil.appendPrnStr("\n", 24, 3, true);
    }

    /**
     * BX普通票借口
     */
    public static void printBxNormalTicket(PrintTicketBean bean, PrintBxBean bxBean, boolean isPeriodTicket) throws RemoteException{
        // BX variant: the same trip section as printNormalTicket but without port departure time,
        // with no rebooking branch and no QR code. After the remarks it appends verification
        // details from bxBean.
        PrinterUtil.appendPrnStr(bean.getUnion(), 24, 2, true);
        PrinterUtil.appendPrnStr(bean.getTitle(), 24, 3, true);
        PrinterUtil.appendPrnStr(bean.getHead(), 24, 3, true);
        PrinterUtil.appendPrnStr(bean.getLine(), 36, 3, true);

        PrinterUtil.appendPrnStr("订单號："+bean.getOrderNo(), 24, 1, true);

        if (isPeriodTicket){
            PrinterUtil.appendPrnStr("车票类型:"+bean.getTicketType(),24,1,true);
            PrinterUtil.appendPrnStr("有效期至:"+bean.getDate(),24,1,true);
        }else {
            if (!TextUtils.isEmpty(bean.getPortName())) {
                PrinterUtil.appendPrnStr("途经口岸："+bean.getPortName(),24,1,true);
            }
            PrinterUtil.appendPrnStr("上客点："+bean.getUpSite(),24,1,true);
            PrinterUtil.appendPrnStr("下客点："+bean.getDownSite(),24,1,true);
            PrinterUtil.appendPrnStr("发车日期:",24,1,true);
            PrinterUtil.appendPrnStr(bean.getDate(),36,3,true);
            PrinterUtil.appendPrnStr("车票类型:"+bean.getTicketType(),24,1,true);
            PrinterUtil.appendPrnStr("车次:"+bean.getBusNo(),24,1,true);
            PrinterUtil.appendPrnStr("座號:"+bean.getSeatNo(),30,1,true);
        }

        if (!TextUtils.isEmpty(bean.getPayType())) {
            PrinterUtil.appendPrnStr("支付方式:"+bean.getPayType(),24,1,true);
        }

        PrinterUtil.appendPrnStr("車票號:"+bean.getTicketNo(),30,1,true);
        if (!isPeriodTicket) {
            if (!TextUtils.isEmpty(bean.getPassengerName()) && !TextUtils.isEmpty(bean.getPassengerNo())) {
                PrinterUtil.appendPrnStr("乘车人：" + bean.getPassengerName(), 24, 1, true);
                PrinterUtil.appendPrnStr("证件号：" + bean.getPassengerNo(), 24, 1, true);
            }
            PrinterUtil.appendPrnStr("僅限當日當班乘車,逾期作廢", 24, 1, true);
        }
        if (!TextUtils.isEmpty(bean.getRemark())) {
            PrinterUtil.appendPrnStr(bean.getRemark(),24,1,true);
        }
        if (!TextUtils.isEmpty(bean.getBusScheduleRemark())) {
            PrinterUtil.appendPrnStr(bean.getBusScheduleRemark(), 24, 1, true);
        }
        //bx 打印
        PrinterUtil.appendPrnStr("\n", 24, 3, true);
        // TextUtils.equals tolerates a null status, so a missing status just skips the line. Only
        // the exact strings "5" and "7" produce this line; "05" or " 5" would not.
        if(TextUtils.equals("5", bxBean.getTicketStatus()) || TextUtils.equals("7", bxBean.getTicketStatus())) {
            PrinterUtil.appendPrnStr("出行狀態：已出行",24,1,true);
        }
        // Each of the two verification segments contributes a time line and an operator line, each
        // printed independently when non-empty. A ticket verified only on the first segment
        // therefore shows at most two lines here.
        if (!(TextUtils.isEmpty(bxBean.getVerifyTimeS()))) {
            PrinterUtil.appendPrnStr("第壹段驗票時間：" +bxBean.getVerifyTimeS(),24,1,true);
        }
        if (!(TextUtils.isEmpty(bxBean.getVerifyOperNoS()))) {
            PrinterUtil.appendPrnStr("第壹段驗票員：" +bxBean.getVerifyOperNoS(),24,1,true);
        }
        if (!(TextUtils.isEmpty(bxBean.getVerifyTimeE()))) {
            PrinterUtil.appendPrnStr("第二段驗票時間：" +bxBean.getVerifyTimeE(),24,1,true);
        }
        if (!(TextUtils.isEmpty(bxBean.getVerifyOperNoE()))) {
            PrinterUtil.appendPrnStr("第二段驗票員：" +bxBean.getVerifyOperNoE(),24,1,true);
        }

        PrinterUtil.appendPrnStr("售票機構："+bean.getOrgName(),24,1,true);
        PrinterUtil.appendPrnStr(BaseApplication.Companion.getInstance().getUserName(), 24, 1, true);
        PrinterUtil.appendPrnStr("------------------------------", 24, 3, true);
        PrinterUtil.appendPrnStr("\n", 24, 3, true);
    }

    /**
     * 打印包车票交单
     */
    public static void printNormalTicketWithRental(PrintTicketBean bean,boolean showQrCode,boolean isPeriodTicket) throws RemoteException{
        // Chartered-vehicle layout lists every ticket number of the order instead of one number,
        // and has no seat, passenger or rebooking lines.
        PrinterUtil.appendPrnStr(bean.getUnion(), 24, 2, true);
        PrinterUtil.appendPrnStr(bean.getTitle(), 24, 3, true);
        PrinterUtil.appendPrnStr(bean.getHead(), 24, 3, true);
        PrinterUtil.appendPrnStr(bean.getLine(), 36, 3, true);
        PrinterUtil.appendPrnStr(("订单號：" + bean.getOrderNo()), 24, 1, true);
        if (isPeriodTicket){
            PrinterUtil.appendPrnStr(("车票类型:" + bean.getTicketType()),24,1,true);
            PrinterUtil.appendPrnStr(("有效期至:" + bean.getDate()),24,1,true);
        }else {
            if (!TextUtils.isEmpty(bean.getPortName())) {
                PrinterUtil.appendPrnStr(("途经口岸：" + bean.getPortName()),24,1,true);
            }
            if (!TextUtils.isEmpty(bean.getDepartureTimeSec())) {
                PrinterUtil.appendPrnStr("口岸发车时间："+bean.getDepartureTimeSec(),24,1,true);
            }
            PrinterUtil.appendPrnStr(("上客点：" + bean.getUpSite()),24,1,true);
            PrinterUtil.appendPrnStr(("下客点：" + bean.getDownSite()),24,1,true);
            PrinterUtil.appendPrnStr("发车日期:",24,1,true);
            PrinterUtil.appendPrnStr(bean.getDate(),36,3,true);
            PrinterUtil.appendPrnStr(("车票类型:" + bean.getTicketType()),24,1,true);
            PrinterUtil.appendPrnStr(("车次:" + bean.getBusNo()),24,1,true);
        }
        // The charter type line is fixed text and the payment method after it is printed
        // unguarded, so a null pay type appears as "null".
        PrinterUtil.appendPrnStr("包车类型:【包车】",24,1,true);
        PrinterUtil.appendPrnStr(("支付方式:" + bean.getPayType()),24,1,true);

        // getTicketNoList() must not return null, since isEmpty() is called on it directly; an
        // empty list skips the heading and the numbered lines.
        if(!bean.getTicketNoList().isEmpty()) {
            PrinterUtil.appendPrnStr("車票號:",30,1,true);
            // The counter starts at 1 for display and reads index i - 1; a list of "A" and "B"
            // prints "  1: A" then "  2: B".
            for (int i = 1; i <= bean.getTicketNoList().size(); ++i) {
                PrinterUtil.appendPrnStr("  " + i + ": "+bean.getTicketNoList().get(i - 1),30,1,true);
            }
        }
        if(showQrCode) {
            PrinterUtil.appendPrnStr("\n", 24, 3, true);
            // The QR content is getTicketNos() rather than getQRCodeInfo(), and it is appended
            // with 250 where the single-ticket layouts use 200.
            PrinterUtil.appendQRCode(bean.getTicketNos(),250, 3, 6, 3);
            PrinterUtil.appendPrnStr("\n", 24, 3, true);
        }
        // The same-day notice here is printed whether or not the ticket is a period ticket.
        PrinterUtil.appendPrnStr("僅限當日當班乘車,逾期作廢", 24, 1, true);
        if (!TextUtils.isEmpty(bean.getRemark())) {
            PrinterUtil.appendPrnStr(bean.getRemark(),24,1,true);
        }
        if (!TextUtils.isEmpty(bean.getBusScheduleRemark())) {
            PrinterUtil.appendPrnStr(bean.getBusScheduleRemark(), 24, 1, true);
        }
        PrinterUtil.appendPrnStr("售票機構："+bean.getOrgName(),24,1,true);
        PrinterUtil.appendPrnStr(BaseApplication.Companion.getInstance().getUserName(), 24, 1, true);
        PrinterUtil.appendPrnStr("------------------------------", 24, 3, true);
        PrinterUtil.appendPrnStr("\n", 24, 3, true);
    }

    /**
     * 打印包车检票单
     */
    public static void printCheckTicketWithRental(PrintTicketBean bean,boolean isPeriodTicket) throws RemoteException{
        // Chartered check stub: like printCheckTicket but with the numbered ticket list and the
        // getTicketNos() QR code, and without seat or rebooking lines.
        PrinterUtil.appendPrnStr(bean.getUnion(), 24, 2, true);
        PrinterUtil.appendPrnStr(bean.getLine(), 36, 3, true);
        if (isPeriodTicket){
            PrinterUtil.appendPrnStr(("有效期至:" + bean.getDate()),24,1,true);
        }else {
            if (!TextUtils.isEmpty(bean.getPortName())) {
                PrinterUtil.appendPrnStr(("途经口岸：" + bean.getPortName()),24,1,true);
            }
            if (!TextUtils.isEmpty(bean.getDepartureTimeSec())) {
                PrinterUtil.appendPrnStr(("口岸发车时间：" + bean.getDepartureTimeSec()),24,1,true);
            }
            PrinterUtil.appendPrnStr(("下客点：" + bean.getDownSite()),24,1,true);
            PrinterUtil.appendPrnStr("发车日期:",24,1,true);
            PrinterUtil.appendPrnStr(bean.getDate(),36,3,true);
            PrinterUtil.appendPrnStr(("车次:" + bean.getBusNo()),24,1,true);
        }
        PrinterUtil.appendPrnStr("包车类型:【包车】",24,1,true);
        if(!bean.getTicketNoList().isEmpty()) {
            PrinterUtil.appendPrnStr("車票號:",30,1,true);
            for (int i = 1; i <= bean.getTicketNoList().size(); ++i) {
                PrinterUtil.appendPrnStr("  " + i + ": "+bean.getTicketNoList().get(i - 1),30,1,true);
            }
        }
        PrinterUtil.appendPrnStr("\n", 24, 3, true);
        // The QR code here is unconditional, since this stub has no showQrCode flag.
        PrinterUtil.appendQRCode(bean.getTicketNos(),250, 3, 6, 3);
        PrinterUtil.appendPrnStr("\n", 24, 3, true);
        if (!TextUtils.isEmpty(bean.getRemark())) {
            PrinterUtil.appendPrnStr(bean.getRemark(),24,1,true);
        }
        if (!TextUtils.isEmpty(bean.getBusScheduleRemark())) {
            PrinterUtil.appendPrnStr(bean.getBusScheduleRemark(), 24, 1, true);
        }
        PrinterUtil.appendPrnStr("售票機構："+bean.getOrgName(),24,1,true);
        PrinterUtil.appendPrnStr(BaseApplication.Companion.getInstance().getUserName(), 24, 1, true);
        PrinterUtil.appendPrnStr("-----------------------------", 24,3, true);
        // Ends with false as the last argument, matching the last line of printCheckTicket.
        PrinterUtil.appendPrnStr("\n", 24,  3, false);
    }

}
