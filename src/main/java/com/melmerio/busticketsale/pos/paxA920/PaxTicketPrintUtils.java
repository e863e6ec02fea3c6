/*
 * Prints bus, boat, short-crossing, charter and check-stub tickets by issuing a fixed sequence of
 * PaxPrintUtil text and QR calls for each ticket kind, reading every field from a PrintTicketBean,
 * plus a PrintBxBean for verification details. Since each call prints the next line, the order of
 * calls is the order on paper. Boolean flags choose branches: isDateTicket prints a validity date
 * in place of the journey details, isResign adds rebooking lines, and needPrintBarCode controls
 * the QR code. Every method ends with the selling organisation, the logged-in user name taken from
 * the BaseApplication singleton, a dashed rule and one blank line. No state is kept between calls;
 * every method is static.
 */
package com.melmerio.busticketsale.pos.paxA920;

import android.text.TextUtils;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.pos.PrintBxBean;
import com.melmerio.busticketsale.pos.PrintTicketBean;

/**
 * 车票和船票打印
 */
public class PaxTicketPrintUtils {

    /**
     * 车票——行程单
     *
     * @param isDateTicket 是否是期票
     */
    public static void printNormalTicket(PrintTicketBean bean, boolean needPrintBarCode,
            boolean isDateTicket, boolean isResign) {

        // The four header lines are printed in this fixed order before any branch, so every
        // itinerary layout starts the same whatever the flags are; only the route line passes 1 as
        // the second argument and true as the fourth.
        PaxPrintUtil.printText(bean.getUnion(), 0, 2, false, true);//单位
        PaxPrintUtil.printText(bean.getTitle(), 0, 1, false, true);//标题
        PaxPrintUtil.printText(bean.getHead(), 0, 1, false, true);//售票机构
        PaxPrintUtil.printText(bean.getLine(), 1, 1, true, true);//线

        // Plain string concatenation is used, so a null order number is printed as the literal
        // text null.
        PaxPrintUtil.printText("订单號：" + bean.getOrderNo(), 0, 0, false, true); //订单号

        // An open-dated ticket gets only its type and an expiry date here; pickup, drop-off, bus
        // number and seat are left out.
        if (isDateTicket) {
            //车票类型
            PaxPrintUtil.printText("车票类型:" + bean.getTicketType(), 0, 0, false,
                    true);
            // getDate supplies the expiry date in this branch and the departure date in the other
            // branch, so the bean's date field changes meaning with isDateTicket.
            PaxPrintUtil.printText("有效期至:" + bean.getDate(), 0, 0, false,
                    true);
        } else {
            //途经口岸
            if (!TextUtils.isEmpty(bean.getPortName()))
                PaxPrintUtil.printText("途经口岸：" + bean.getPortName(), 0, 0, false,
                        true);

            //口岸发车时间
            if (!TextUtils.isEmpty(bean.getDepartureTimeSec()))
                PaxPrintUtil.printText("口岸发车时间：" + bean.getDepartureTimeSec(), 0, 0,
                        false, true);

            //上客点
            PaxPrintUtil.printText("上客点：" + bean.getUpSite(), 0, 0, false,
                    true);
            //下客点
            PaxPrintUtil.printText("下客点：" + bean.getDownSite(), 0, 0, false,
                    true);
            //发车日期
            PaxPrintUtil.printText("发车日期:", 0, 0, false, true);
            // The date goes on its own line under the label line and uses different size arguments
            // from the label, so label and value stay as two separate printText calls.
            PaxPrintUtil.printText(bean.getDate(), 1, 1, false, true);
            //车票类型
            PaxPrintUtil.printText("车票类型:" + bean.getTicketType(), 0, 0, false,
                    true);
            //车次
            PaxPrintUtil.printText("车次:" + bean.getBusNo(), 0, 0, false, true);

            //座號
            PaxPrintUtil.printText("座號:" + bean.getSeatNo(), 1, 0, false, true);
        }

        //是否是改签票
        if (isResign) {
            // The rebooking block applies to both dated and undated tickets. Each optional line
            // below is printed only when TextUtils.isEmpty is false, which means neither null nor
            // an empty string.
            PaxPrintUtil.printText("改签票", 1, 1, false, true);

            // For example, a resign number of "2" prints "第 2 次改签", with spaces around the number.
            if (!TextUtils.isEmpty(bean.getResignNum()))
                PaxPrintUtil.printText("第 " + bean.getResignNum() + " 次改签", 0, 0, false, true);

            if (!TextUtils.isEmpty(bean.getPriceDiff()))
                PaxPrintUtil.printText("车票差价:" + bean.getPriceDiff(), 0, 0, false, true);

            if (!TextUtils.isEmpty(bean.getServiceCharge()))
                PaxPrintUtil.printText("改签服务费:" + bean.getServiceCharge(), 0, 0, false, true);
        } else {
            // The payment method appears only on tickets that are not rebooked, so a rebooked
            // itinerary never shows a payment type.
            if (!TextUtils.isEmpty(bean.getPayType()))
                PaxPrintUtil.printText("支付方式:" + bean.getPayType(), 0, 0,
                        false, true);
        }

        //车票号
        PaxPrintUtil.printText("車票號:" + bean.getTicketNo(), 1, 0, false, true);

        // The QR code is printed only when the caller asks for it, and its content is
        // getQRCodeInfo rather than the ticket number.
        if (needPrintBarCode) {
            //二维码
            PaxPrintUtil.printQr(bean.getQRCodeInfo());
        }

        // The passenger name and ID number print only as a pair: if either one is empty, neither
        // line appears. The same-day validity notice is likewise limited to undated tickets.
        if (!isDateTicket) {
            //乘车人姓名 证件号
            if (!TextUtils.isEmpty(bean.getPassengerName()) && !TextUtils.isEmpty(bean.getPassengerNo())) {
                //乘车人姓名
                PaxPrintUtil.printText("乘车人：" + bean.getPassengerName(), 0, 0, false, true);
                //证件号
                PaxPrintUtil.printText("证件号：" + bean.getPassengerNo(), 0, 0, false, true);
            }
            //注意事项
            PaxPrintUtil.printText("僅限當日當班乘車,逾期作廢", 0, 0, false, true);
        }
        //备注
        if (!TextUtils.isEmpty(bean.getRemark()))
            PaxPrintUtil.printText(bean.getRemark(), 0, 0, false, true);

        //车次提示备注
        if (!TextUtils.isEmpty(bean.getBusScheduleRemark()))
            PaxPrintUtil.printText(bean.getBusScheduleRemark(), 0, 0, false, true);

        // This footer block (organisation, operator, rule, blank line) is the same in every method
        // apart from the printText arguments.
        PaxPrintUtil.printText("售票機構：" + bean.getOrgName(), 0, 0, false, true);//售票机构

        // The operator name comes from the application singleton, not the bean, so BaseApplication
        // must already be initialised before any print method runs.
        PaxPrintUtil.printText(BaseApplication.Companion.getInstance().getUserName(), 0, 0, false, true);

        // The dashed rule and the trailing blank line close the ticket.
        PaxPrintUtil.printText("------------------------------", 0, 1, false, true);//结束线
        PaxPrintUtil.printEmptyLine(1);//空行
    }

    /**
     * 车票检票凭证
     *
     * @param isDateTicket 是否是期票
     */
    public static void printCheckTicket(PrintTicketBean bean, boolean isDateTicket, boolean isResign) {
        // The check stub is a shorter layout: it has no title, issuer head, order number, pickup
        // point, ticket type or payment line. Every text line passes true as the fourth argument,
        // and the QR code further down is always printed because this method takes no
        // needPrintBarCode flag.
        PaxPrintUtil.printText(bean.getUnion(), 0, 2, false, true);//单位

        PaxPrintUtil.printText(bean.getLine(), 1, 1, true, true);//线

        // A dated stub shows only the expiry date, with no journey details and no rebooking lines.
        if (isDateTicket) {
            PaxPrintUtil.printText("有效期至:" + bean.getDate(), 0, 0, true, true);
        } else {
            //途经口岸
            if (!TextUtils.isEmpty(bean.getPortName()))
                PaxPrintUtil.printText("途经口岸：" + bean.getPortName(), 0, 0, true, true);
            //口岸发车时间
            if (!TextUtils.isEmpty(bean.getDepartureTimeSec()))
                PaxPrintUtil.printText("口岸发车时间：" + bean.getDepartureTimeSec(), 0, 0, true, true);
            //下客点
            PaxPrintUtil.printText("下客点：" + bean.getDownSite(), 0, 0, true, true);
            //发车日期
            PaxPrintUtil.printText("发车日期:", 0, 0, true, true);
            // As on the itinerary, the departure date value is printed on its own line under its
            // label.
            PaxPrintUtil.printText(bean.getDate(), 1, 1, true, true);

            //车次
            PaxPrintUtil.printText("车次:" + bean.getBusNo(), 0, 0, true, true);
            //座號
            PaxPrintUtil.printText("座號:" + bean.getSeatNo(), 0, 0, true, true);

            //是否是改签票
            if (isResign) {
                // The rebooking block is nested inside the undated branch, so a dated rebooked
                // ticket shows no rebooking lines on its stub, while printNormalTicket prints them
                // for both kinds.
                PaxPrintUtil.printText("改签票", 0, 1, true, true);
                // Rebook count, price difference and service charge each print independently, only
                // when they are non-empty.
                if (!TextUtils.isEmpty(bean.getResignNum()))
                    PaxPrintUtil.printText("第 " + bean.getResignNum() + " 次改签", 0, 0, true, true);
                if (!TextUtils.isEmpty(bean.getPriceDiff()))
                    PaxPrintUtil.printText("车票差价:" + bean.getPriceDiff(), 0, 0, true, true);
                if (!TextUtils.isEmpty(bean.getServiceCharge()))
                    PaxPrintUtil.printText("改签服务费:" + bean.getServiceCharge(), 0, 0, true, true);
            }
        }

        //车票号
        PaxPrintUtil.printText("車票號:" + bean.getTicketNo(), 1, 0, true, true);
        //二维码
        PaxPrintUtil.printQr(bean.getQRCodeInfo());

        //备注
        if (!TextUtils.isEmpty(bean.getRemark()))
            PaxPrintUtil.printText(bean.getRemark(), 0, 0, true, true);

        //车次提示备注
        if (!TextUtils.isEmpty(bean.getBusScheduleRemark()))
            PaxPrintUtil.printText(bean.getBusScheduleRemark(), 0, 0, true, true);

        // The footer matches the itinerary footer except for the fourth argument, which is true
        // here.
        PaxPrintUtil.printText("售票機構：" + bean.getOrgName(), 0, 0, true, true);//售票机构
        PaxPrintUtil.printText(BaseApplication.Companion.getInstance().getUserName(), 0, 0, true, true);
        PaxPrintUtil.printText("-----------------------------", 0, 1, true, true);//结束线
        PaxPrintUtil.printEmptyLine(1);//空行
    }

    /**
     * 登船票——行程单
     *
     * @param isDateTicket 是否是期票
     */
    public static void printBoatTicket(PrintTicketBean bean, boolean needPrintBarCode, boolean isDateTicket, boolean isResign) {

        // The boat itinerary follows the bus itinerary with ship labels. It has no port departure
        // time and no schedule remark, and it gives the remark a label prefix.
        PaxPrintUtil.printText(bean.getUnion(), 0, 2, false, true);//单位
        PaxPrintUtil.printText(bean.getTitle(), 0, 1, false, true);//标题
        PaxPrintUtil.printText(bean.getHead(), 0, 1, false, true);//售票机构
        PaxPrintUtil.printText(bean.getLine(), 1, 1, false, true);//线

        PaxPrintUtil.printText("订单號：" + bean.getOrderNo(), 0, 0, false, true); //订单号

        // A dated boat ticket shows the ticket type and the expiry date taken from getDate.
        if (isDateTicket) {
            PaxPrintUtil.printText("船票类型:" + bean.getTicketType(), 0, 0, false, true);
            PaxPrintUtil.printText("有效期至:" + bean.getDate(), 0, 0, false, true);
        } else {
            //途经口岸
            if (!TextUtils.isEmpty(bean.getPortName()))
                PaxPrintUtil.printText("途经口岸：" + bean.getPortName(), 0, 0, false, true);
            // The pickup and drop-off lines are printed without an empty check, so a null value
            // prints as "null" after the label.
            PaxPrintUtil.printText("上客点：" + bean.getUpSite(), 0, 0, false, true);//上客点
            PaxPrintUtil.printText("下客点：" + bean.getDownSite(), 0, 0, false, true);//下客点

            // Here the label is "出发日期" rather than the bus "发车日期", and the date again follows on
            // its own line.
            PaxPrintUtil.printText("出发日期:", 0, 0, false, true);//出发日期
            PaxPrintUtil.printText(bean.getDate(), 1, 1, false, true);

            //船票类型
            PaxPrintUtil.printText("船票类型:" + bean.getTicketType(), 0, 0, false, true);

            //船次
            PaxPrintUtil.printText("船次:" + bean.getBusNo(), 1, 0, false, true);

            //座号
            PaxPrintUtil.printText("座號:" + bean.getSeatNo(), 1, 0, false, true);//座号
        }

        //是否为改签票
        if (isResign)
            PaxPrintUtil.printText("改签票", 1, 1, false, true);
        else if (!TextUtils.isEmpty(bean.getPayType())) {
            // A rebooked boat ticket prints only the rebooking marker: no count, price difference
            // or service charge, and no payment method.
            PaxPrintUtil.printText("支付方式:" + bean.getPayType(), 0, 0, false, true);
        }

        //船票号
        PaxPrintUtil.printText("船票號:" + bean.getTicketNo(), 1, 0, false, true);

        // As for bus tickets, the QR code depends on needPrintBarCode and carries getQRCodeInfo.
        if (needPrintBarCode) {//二维码

            PaxPrintUtil.printQr(bean.getQRCodeInfo());
        }

        // Unlike the bus layouts, the passenger name and ID are printed without label prefixes,
        // but the rule that both must be non-empty still applies.
        if (!isDateTicket) {
            //乘车人姓名 证件号
            if (!TextUtils.isEmpty(bean.getPassengerName()) && !TextUtils.isEmpty(bean.getPassengerNo())) {
                //乘车人姓名
                PaxPrintUtil.printText(bean.getPassengerName(), 0, 0, false, true);
                //证件号
                PaxPrintUtil.printText(bean.getPassengerNo(), 0, 0, false, true);
            }
            //注意事项
            PaxPrintUtil.printText("僅限當日當班乘船,逾期作廢", 0, 0, false, true);
        }

        // The remark gets a "備註：" prefix here, and getBusScheduleRemark is never printed for boat
        // tickets.
        if (!TextUtils.isEmpty(bean.getRemark()))
            PaxPrintUtil.printText("備註：" + bean.getRemark(), 0, 0, false, true);

        // The footer is the same as the bus itinerary footer.
        PaxPrintUtil.printText("售票機構：" + bean.getOrgName(), 0, 0, false, true);//售票机构

        // The operator name comes from the application singleton, as in the other layouts.
        PaxPrintUtil.printText(BaseApplication.Companion.getInstance().getUserName(), 0, 0, false, true);//操作员

        // The dashed rule, then one blank line.
        PaxPrintUtil.printText("-----------------------------", 0, 1, false, true);//线
        PaxPrintUtil.printEmptyLine(1);//空行
    }

    /**
     * 短渡票
     */
    public static void printShortTicket(PrintTicketBean bean) {

        // The short-crossing ticket takes no flags: every line prints unconditionally except the
        // port name, and the QR code is always printed.
        PaxPrintUtil.printText(bean.getUnion(), 0, 2, false, true);//单位
        PaxPrintUtil.printText(bean.getTitle(), 0, 1, false, true);//标题
        PaxPrintUtil.printText(bean.getHead(), 0, 1, false, true);//售票机构
        PaxPrintUtil.printText(bean.getLine(), 1, 1, false, true);//线

        // The order number has no empty check, like every other layout.
        PaxPrintUtil.printText("订单號：" + bean.getOrderNo(), 0, 0, false, true);   //订单号

        //途经口岸
        if (!TextUtils.isEmpty(bean.getPortName()))
            PaxPrintUtil.printText("途经口岸：" + bean.getPortName(), 0, 0, false, true);

        //班次名称
        PaxPrintUtil.printText("班次名称：" + bean.getShortTicketName(), 0, 0, false, true);

        //发车日期
        PaxPrintUtil.printText("发车日期：", 0, 0, false, true);
        // This date line passes 0 as the third argument, while the other layouts pass 1 for the
        // same value.
        PaxPrintUtil.printText(bean.getDate(), 1, 0, false, true);

        //车票类型
        PaxPrintUtil.printText("车票类型：" + bean.getTicketType(), 0, 0, false, true);

        //支付类型
        PaxPrintUtil.printText("支付方式：" + bean.getPayType(), 0, 0, false, true);

        //车票号
        PaxPrintUtil.printText("車票號：" + bean.getTicketNo(), 1, 0, false, true);

        //二维码
        PaxPrintUtil.printQr(bean.getQRCodeInfo());

        //注意事项
        PaxPrintUtil.printText("僅限當日當班乘車,逾期作廢", 0, 0, false, true);

        //售票机构
        PaxPrintUtil.printText("售票機構：" + bean.getOrgName(), 0, 0, false, true);
        // The operator name comes from the singleton; the payment method line above is also
        // printed without an empty check, so an empty value leaves just the label.
        PaxPrintUtil.printText(BaseApplication.Companion.getInstance().getUserName(), 0, 0, false, true);//操作员
        PaxPrintUtil.printText("-----------------------------", 0, 1, false, true);//线
        PaxPrintUtil.printEmptyLine(1);//空行
    }

    /**
     * 打印正常车票及检票信息
     *
     * @param isDateTicket 是否是期票
     */
    public static void printBxNormalTicket(PrintTicketBean bean, PrintBxBean bxBean, boolean isDateTicket) {

        // The combined ticket prints the bus itinerary body and then verification details from
        // bxBean. It never prints a QR code and never handles rebooking.
        PaxPrintUtil.printText(bean.getUnion(), 0, 2, false, true);//单位
        PaxPrintUtil.printText(bean.getTitle(), 0, 1, false, true);//标题
        PaxPrintUtil.printText(bean.getHead(), 0, 1, false, true);//售票机构
        PaxPrintUtil.printText(bean.getLine(), 1, 1, false, true);//线

        // The order number and the dated/undated split behave as in printNormalTicket.
        PaxPrintUtil.printText("订单號：" + bean.getOrderNo(), 0, 0, false, true); //订单号

        if (isDateTicket) {
            //车票类型
            PaxPrintUtil.printText("车票类型:" + bean.getTicketType(), 0, 0, false, true);

            //有效期
            PaxPrintUtil.printText("有效期至:" + bean.getDate(), 0, 0, false, true);
        } else {
            //途经口岸
            if (!TextUtils.isEmpty(bean.getPortName()))
                PaxPrintUtil.printText("途经口岸：" + bean.getPortName(), 0, 0, false, true);

            //口岸发车时间
            if (!TextUtils.isEmpty(bean.getDepartureTimeSec()))
                PaxPrintUtil.printText("口岸发车时间：" + bean.getDepartureTimeSec(), 0, 0, false, true);

            //上客点
            PaxPrintUtil.printText("上客点：" + bean.getUpSite(), 0, 0, false, true);//上客点

            //下客点
            PaxPrintUtil.printText("下客点：" + bean.getDownSite(), 0, 0, false, true);//下客点

            //发车日期
            PaxPrintUtil.printText("发车日期:", 0, 0, false, true);
            PaxPrintUtil.printText(bean.getDate(), 1, 1, false, true);

            //车票类型
            PaxPrintUtil.printText("车票类型:" + bean.getTicketType(), 0, 0, false, true);

            //车次
            PaxPrintUtil.printText("车次:" + bean.getBusNo(), 0, 0, false, true);

            //座号
            PaxPrintUtil.printText("座號:" + bean.getSeatNo(), 1, 0, false, true);//座号
        }

        //支付方式
        if (!TextUtils.isEmpty(bean.getPayType()))
            PaxPrintUtil.printText("支付方式:" + bean.getPayType(), 0, 0, false, true);
        //车票号
        PaxPrintUtil.printText("車票號:" + bean.getTicketNo(), 0, 0, false, true);

        if (!isDateTicket) {
            //乘车人姓名 证件号
            if (!TextUtils.isEmpty(bean.getPassengerName()) && !TextUtils.isEmpty(bean.getPassengerNo())) {
                //乘车人姓名
                PaxPrintUtil.printText("乘车人：" + bean.getPassengerName(), 0, 0, false, true);
                //证件号
                PaxPrintUtil.printText("证件号：" + bean.getPassengerNo(), 0, 0, false, true);
            }
            //注意事项
            PaxPrintUtil.printText("僅限當日當班乘車,逾期作廢", 0, 0, false, true);
        }
        //备注
        if (!TextUtils.isEmpty(bean.getRemark()))
            PaxPrintUtil.printText(bean.getRemark(), 0, 0, false, true);

        //车次提示备注
        if (!TextUtils.isEmpty(bean.getBusScheduleRemark()))
            PaxPrintUtil.printText(bean.getBusScheduleRemark(), 0, 0, false, true);
        // A blank line separates the ticket body from the verification section that follows.
        PaxPrintUtil.printEmptyLine(1);

        // 出行状态
        if (TextUtils.equals("5", bxBean.getTicketStatus()) || TextUtils.equals("7", bxBean.getTicketStatus())) {
            // The "已出行" status line is printed only when getTicketStatus equals "5" or "7";
            // TextUtils.equals returns false for a null status, so nothing prints then.
            PaxPrintUtil.printText("出行狀態：" + "已出行", 0, 0, false, true);
        }
        // 第一段检票
        if (!TextUtils.isEmpty(bxBean.getVerifyTimeS())) {
            // The four verification fields are checked one by one, so a first segment with a time
            // but an empty operator prints only the time line.
            PaxPrintUtil.printText("第壹段驗票時間：" + bxBean.getVerifyTimeS(), 0, 0, false, true);
        }
        // The first-segment operator is printed on its own whenever it is non-empty, with or
        // without a time.
        if (!TextUtils.isEmpty(bxBean.getVerifyOperNoS())) {
            PaxPrintUtil.printText("第壹段驗票員：" + bxBean.getVerifyOperNoS(), 0, 0, false, true);
        }
        // 第二段检票
        if (!TextUtils.isEmpty(bxBean.getVerifyTimeE())) {


            // The second-segment time follows the same rule as the first segment: printed only
            // when non-empty.
            PaxPrintUtil.printText("第二段驗票時間：" + bxBean.getVerifyTimeE(), 0, 0, false, true);

        }
        // The second-segment operator is printed independently of the second-segment time.
        if (!TextUtils.isEmpty(bxBean.getVerifyOperNoE())) {
            PaxPrintUtil.printText("第二段驗票員：" + bxBean.getVerifyOperNoE(), 0, 0, false, true);
        }


        // The footer comes after the verification lines, so it always closes the ticket.
        PaxPrintUtil.printText("售票機構：" + bean.getOrgName(), 0, 0, false, true);//售票机构

        // The operator here is the current app user, which is separate from the verification
        // operators printed above.
        PaxPrintUtil.printText(BaseApplication.Companion.getInstance().getUserName(), 0, 0, false, true);//操作员

        // The dashed rule and the trailing blank line finish the combined ticket.
        PaxPrintUtil.printText("-----------------------------", 0, 1, false, true);//线
        PaxPrintUtil.printEmptyLine(1);//空行

    }

    /**
     * 包车车票
     *
     * @param isDateTicket 是否是期票
     */
    public static void printNormalTicketWithRental(PrintTicketBean bean, boolean needPrintBarCode, boolean isDateTicket) {
        // The charter ticket drops seat, passenger and rebooking lines, always prints a fixed
        // charter-type line, and lists several ticket numbers instead of one.
        PaxPrintUtil.printText(bean.getUnion(), 0, 2, false, true);//单位
        PaxPrintUtil.printText(bean.getTitle(), 0, 1, false, true);//标题
        PaxPrintUtil.printText(bean.getHead(), 0, 1, false, true);//售票机构
        PaxPrintUtil.printText(bean.getLine(), 1, 1, true, true);//线

        // The order number prints unconditionally.
        PaxPrintUtil.printText("订单號：" + bean.getOrderNo(), 0, 0, false, true); //订单号

        // A dated charter ticket prints only its type and expiry, as the other dated layouts do.
        if (isDateTicket) {
            //车票类型
            PaxPrintUtil.printText("车票类型:" + bean.getTicketType(), 0, 0, false, true);
            PaxPrintUtil.printText("有效期至:" + bean.getDate(), 0, 0, false, true);
        } else {
            //途经口岸
            if (!TextUtils.isEmpty(bean.getPortName()))
                PaxPrintUtil.printText("途经口岸：" + bean.getPortName(), 0, 0, false, true);
            //口岸发车时间
            if (!TextUtils.isEmpty(bean.getDepartureTimeSec()))
                PaxPrintUtil.printText("口岸发车时间：" + bean.getDepartureTimeSec(), 0, 0, false, true);
            //上客点
            PaxPrintUtil.printText("上客点：" + bean.getUpSite(), 0, 0, false, true);
            //下客点
            PaxPrintUtil.printText("下客点：" + bean.getDownSite(), 0, 0, false, true);
            //发车日期
            PaxPrintUtil.printText("发车日期:", 0, 0, false, true);
            // The departure date is printed on its own line after its label.
            PaxPrintUtil.printText(bean.getDate(), 1, 1, false, true);
            //车票类型
            PaxPrintUtil.printText("车票类型:" + bean.getTicketType(), 0, 0, false, true);
            //车次
            PaxPrintUtil.printText("车次:" + bean.getBusNo(), 0, 0, false, true);
        }
        // The charter-type text is constant and printed whether or not the ticket is dated.
        PaxPrintUtil.printText("包车类型:【包车】", 0, 0, false, true);

        // The payment method has no empty check in this layout.
        PaxPrintUtil.printText("支付方式:" + bean.getPayType(), 0, 0, false, true);

        // getTicketNoList must return a non-null list, because isEmpty is called on it directly.
        // An empty list skips both the heading and the numbering.
        if (!bean.getTicketNoList().isEmpty()) {
            //车票号
            PaxPrintUtil.printText("車票號:", 1, 0, false, true);
            // The loop counts from 1 for display and reads index i - 1. For example, a list ["A",
            // "B"] prints "  1: A" and "  2: B".
            for (int i = 1; i <= bean.getTicketNoList().size(); i++) {
                PaxPrintUtil.printText("  " + i + ": " + bean.getTicketNoList().get(i - 1), 1, 0, false, true);
            }
        }

        if (needPrintBarCode) {//二维码
            // The QR content comes from getTicketNos, not getQRCodeInfo, so the code's content
            // depends on how the bean produces that value for several tickets.
            PaxPrintUtil.printQr(bean.getTicketNos());
        }

        //注意事项
        PaxPrintUtil.printText("僅限當日當班乘車,逾期作廢", 0, 0, false, true);

        // The remark and the schedule remark print only when non-empty, each without a prefix.
        if (!TextUtils.isEmpty(bean.getRemark()))
            PaxPrintUtil.printText(bean.getRemark(), 0, 0, false, true);

        if (!TextUtils.isEmpty(bean.getBusScheduleRemark()))
            PaxPrintUtil.printText(bean.getBusScheduleRemark(), 0, 0, false, true);

        // The footer is the same as in the bus itinerary.
        PaxPrintUtil.printText("售票機構：" + bean.getOrgName(), 0, 0, false, true);//售票机构
        PaxPrintUtil.printText(BaseApplication.Companion.getInstance().getUserName(), 0, 0, false, true);//操作员
        PaxPrintUtil.printText("------------------------------", 0, 1, false, true);//线
        PaxPrintUtil.printEmptyLine(1);//空行

    }


    /**
     * 包车票凭证
     *
     * @param isDateTicket 是否是期票
     */
    public static void printCheckTicketWithRental(PrintTicketBean bean, boolean isDateTicket) {
        // The charter check stub mirrors printCheckTicket but has no seat or rebooking lines, and
        // adds the charter line and the numbered ticket list.
        PaxPrintUtil.printText(bean.getUnion(), 0, 2, false, true);//单位
        PaxPrintUtil.printText(bean.getLine(), 1, 1, true, true);//线

        // A dated charter stub shows only the expiry date before the charter line.
        if (isDateTicket) {
            PaxPrintUtil.printText("有效期至:" + bean.getDate(), 0, 0, true, true);
        } else {
            //途经口岸
            if (!TextUtils.isEmpty(bean.getPortName()))
                PaxPrintUtil.printText("途经口岸：" + bean.getPortName(), 0, 0, true, true);
            //口岸发车时间
            if (!TextUtils.isEmpty(bean.getDepartureTimeSec()))
                PaxPrintUtil.printText("口岸发车时间：" + bean.getDepartureTimeSec(), 0, 0, true, true);
            //下客点
            PaxPrintUtil.printText("下客点：" + bean.getDownSite(), 0, 0, true, true);
            //发车日期
            PaxPrintUtil.printText("发车日期:", 0, 0, true, true);
            PaxPrintUtil.printText(bean.getDate(), 1, 1, true, true);

            //车次
            PaxPrintUtil.printText("车次:" + bean.getBusNo(), 0, 0, true, true);
        }
        // The charter marker is printed on every stub, dated or not.
        PaxPrintUtil.printText("包车类型:【包车】", 0, 0, true, true);

        // The same non-null list requirement and empty-list skip apply as on the charter
        // itinerary.
        if (!bean.getTicketNoList().isEmpty()) {
            //车票号
            PaxPrintUtil.printText("車票號:", 1, 0, true, true);
            // Numbering is 1-based; a three-element list prints entries 1 to 3 in list order.
            for (int i = 1; i <= bean.getTicketNoList().size(); i++) {
                PaxPrintUtil.printText("  " + i + ": " + bean.getTicketNoList().get(i - 1), 1, 0, true, true);
            }
        }

        // The stub always prints the QR code built from getTicketNos, because this method has no
        // barcode flag.
        PaxPrintUtil.printQr(bean.getTicketNos());

        if (!TextUtils.isEmpty(bean.getRemark()))
            PaxPrintUtil.printText(bean.getRemark(), 0, 0, true, true);

        if (!TextUtils.isEmpty(bean.getBusScheduleRemark()))
            PaxPrintUtil.printText(bean.getBusScheduleRemark(), 0, 0, true, true);

        PaxPrintUtil.printText("售票機構：" + bean.getOrgName(), 0, 0, true, true);//售票机构
        // The operator name comes from the BaseApplication singleton, as in every layout.
        PaxPrintUtil.printText(BaseApplication.Companion.getInstance().getUserName(), 0, 0, true, true);
        // The dashed rule here is one character shorter than the charter itinerary's rule.
        PaxPrintUtil.printText("-----------------------------", 0, 1, true, true);
        PaxPrintUtil.printEmptyLine(1);//空行
    }
}
