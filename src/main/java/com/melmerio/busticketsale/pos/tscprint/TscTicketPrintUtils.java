/*
 * Lays out ticket receipts for a TSC printer by issuing a sequence of draw calls and threading the
 * vertical position through them. Every method passes its starting Y to each
 * TscPrintUtils.INSTANCE.drawText or drawQrCode2 call and replaces it with the returned value, so
 * statement order is top-to-bottom order on the paper, and a caller can chain tickets by feeding
 * one result into the next call. Data comes from a PrintTicketBean (plus a PrintBxBean for one
 * layout), and boolean flags choose which blocks appear. Every layout ends with the selling
 * organisation, the current user name from BaseApplication and a dashed separator line. The class
 * holds no fields.
 */
package com.melmerio.busticketsale.pos.tscprint;

import android.text.TextUtils;

import com.selmevia.printSdk.TscPrinter;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.pos.PrintBxBean;
import com.melmerio.busticketsale.pos.PrintTicketBean;

/**
 * TSC 打印机车票打印模版，各方法从纵坐标 Y 开始绘制并返回绘制后的纵坐标
 */
public class TscTicketPrintUtils {

    /**
     * Prints the full passenger ticket. validOnly replaces the trip details (sites, date, bus,
     * seat) with a ticket type and an expiry line, and also drops the passenger block and the
     * same-day notice further down. isBackTicket swaps the payment line for the rebooking block,
     * and QRCode alone decides whether a code is drawn. For example, validOnly=true,
     * isBackTicket=false and QRCode=false yield the header lines, order number, type, expiry, pay
     * type if set, ticket number, any remarks, organisation, user and separator.
     */
    public static int printNormalTicket(int Y, TscPrinter tscPrinter, PrintTicketBean printTicketBean, boolean QRCode, boolean validOnly, boolean isBackTicket, boolean isWebTicket) {
        //网络取票
        if (isWebTicket) {
            // When isWebTicket is false nothing is drawn here, and the union line starts at the
            // caller's Y unchanged.
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "網絡取票", Y);
        }

        //乘车凭证
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 1, printTicketBean.getUnion(), Y);
        //发票抬头
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 1, printTicketBean.getTitle(), Y);
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 1, printTicketBean.getHead(), Y);
        // The route line is the only header line drawn with 2,2; the three lines above it use 2,1.
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 2, printTicketBean.getLine(), Y);
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "订单號：" + printTicketBean.getOrderNo(), Y);
        // In validOnly mode the date getter is labelled as an expiry date rather than a departure
        // date, so the same bean field carries a different meaning depending on this flag.
        if (validOnly) {
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "车票类型:" + printTicketBean.getTicketType(), Y);
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "有效期至:" + printTicketBean.getDate(), Y);
        } else {
            //途经口岸
            if (!TextUtils.isEmpty(printTicketBean.getPortName())) {
                // Port name and port departure time are tested separately, so either can appear
                // without the other. TextUtils.isEmpty treats null and "" alike, so a missing
                // value leaves Y unchanged.
                Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "途经口岸：" + printTicketBean.getPortName(), Y);
            }
            if (!TextUtils.isEmpty(printTicketBean.getDepartureTimeSec())) {
                Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "口岸发车时间：" + printTicketBean.getDepartureTimeSec(), Y);
            }
            // Pickup and drop-off sites are printed without an emptiness check, unlike the port
            // lines above.
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "上客点：" + printTicketBean.getUpSite(), Y);
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "下客点：" + printTicketBean.getDownSite(), Y);
            // The departure date label and its value are two separate calls, so the date sits on
            // its own line with 1,2. The Bx, boat, short and rental sale layouts join label and
            // date in one call.
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "发车日期:", Y);
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 2, printTicketBean.getDate(), Y);
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "车票类型:" + printTicketBean.getTicketType(), Y);
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "车次:" + printTicketBean.getBusNo(), Y);
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 2, "座號:" + printTicketBean.getSeatNo(), Y);
        }
        // For a back ticket the rebooking label is always printed, while count, price difference
        // and service fee each appear only when their string is non-empty. Pay type is shown only
        // when the ticket is not a back ticket. This block sits outside the validOnly branch, so
        // it prints in both modes.
        if (isBackTicket) {
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 2, "改签票", Y);
            if (!TextUtils.isEmpty(printTicketBean.getResignNum())) {
                Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "第 " + printTicketBean.getResignNum() + " 次改签", Y);
            }
            if (!TextUtils.isEmpty(printTicketBean.getPriceDiff())) {
                Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "车票差价:" + printTicketBean.getPriceDiff(), Y);
            }
            if (!TextUtils.isEmpty(printTicketBean.getServiceCharge())) {
                Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "改签服务费:" + printTicketBean.getServiceCharge(), Y);
            }
        } else {
            if (!TextUtils.isEmpty(printTicketBean.getPayType())) {
                Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "支付方式:" + printTicketBean.getPayType(), Y);
            }
        }
        // The ticket number is drawn in every case, and always before the optional QR code.
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 2, "車票號:" + printTicketBean.getTicketNo(), Y);
        if (QRCode) {
            // The QR payload is getQRCodeInfo(). The "1" argument is passed through unchanged,
            // whereas the rental layouts pass "2".
            Y = TscPrintUtils.INSTANCE.drawQrCode2(tscPrinter, printTicketBean.getQRCodeInfo(), "1", Y);
        }
        if (!validOnly) {
            // Passenger name and ID print only as a pair. If either is null or empty, both lines
            // are skipped.
            if (!TextUtils.isEmpty(printTicketBean.getPassengerName()) && !TextUtils.isEmpty(printTicketBean.getPassengerNo())) {
                Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "乘车人：" + printTicketBean.getPassengerName(), Y);
                Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "证件号：" + printTicketBean.getPassengerNo(), Y);
            }
            //只限当日当班
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "僅限當日當班乘車,逾期作廢", Y);
        }
        // Remark and schedule remark are printed raw, with no label, and each only when non-empty.
        if (!TextUtils.isEmpty(printTicketBean.getRemark())) {
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, printTicketBean.getRemark(), Y);
        }
        if (!TextUtils.isEmpty(printTicketBean.getBusScheduleRemark())) {
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, printTicketBean.getBusScheduleRemark(), Y);
        }
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "售票機構：" + printTicketBean.getOrgName(), Y);
        // The user name is read from the application singleton at print time rather than carried
        // in the bean.
        String userCode = BaseApplication.Companion.getInstance().getUserName();
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, userCode, Y);
        // The dashed line closes the ticket, and the returned Y lies past it.
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 1, "---------------------------", Y);
        return Y;
    }

    /**
     * Prints the check copy. It omits title, head, order number, pickup site, ticket type and pay
     * type, and always draws the QR code. Unlike printNormalTicket, the rebooking block is nested
     * inside the non-validOnly branch, so with validOnly=true a back ticket shows no rebooking
     * lines. For example, validOnly=true and isBackTicket=true give union, route, expiry, ticket
     * number, QR code, any remarks, organisation, user and separator.
     */
    public static int printCheckTicket(int Y, TscPrinter tscPrinter, PrintTicketBean printTicketBean, boolean validOnly, boolean isBackTicket, boolean isWebTicket) {
        //网络取票
        if (isWebTicket) {
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "網絡取票", Y);
        }
        //乘车凭证
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 1, printTicketBean.getUnion(), Y);
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 2, printTicketBean.getLine(), Y);
        if (validOnly) {
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "有效期至:" + printTicketBean.getDate(), Y);
        } else {
            //途经口岸
            if (!TextUtils.isEmpty(printTicketBean.getPortName())) {
                Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "途经口岸：" + printTicketBean.getPortName(), Y);
            }
            if (!TextUtils.isEmpty(printTicketBean.getDepartureTimeSec())) {
                Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "口岸发车时间：" + printTicketBean.getDepartureTimeSec(), Y);
            }

            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "下客点：" + printTicketBean.getDownSite(), Y);
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "发车日期:", Y);
            // As in printNormalTicket, the date label and the date value are two separate calls.
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 2, printTicketBean.getDate(), Y);
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "车次:" + printTicketBean.getBusNo(), Y);
            // The seat line here uses 1,1, while printNormalTicket uses 1,2 for the seat.
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "座號:" + printTicketBean.getSeatNo(), Y);
            if (isBackTicket) {
                // The rebooking label is drawn with 2,1 here, but with 2,2 in printNormalTicket.
                Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 1, "改签票", Y);

                // These are the same three optional rebooking lines as in printNormalTicket,
                // reachable only when validOnly is false.
                if (!TextUtils.isEmpty(printTicketBean.getResignNum())) {
                    Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "第 " + printTicketBean.getResignNum() + " 次改签", Y);
                }
                if (!TextUtils.isEmpty(printTicketBean.getPriceDiff())) {
                    Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "车票差价:" + printTicketBean.getPriceDiff(), Y);
                }
                if (!TextUtils.isEmpty(printTicketBean.getServiceCharge())) {
                    Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "改签服务费:" + printTicketBean.getServiceCharge(), Y);
                }
            }

        }
        // The ticket number and QR code follow in both modes, since they sit outside the validOnly
        // branch.
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 2, "車票號:" + printTicketBean.getTicketNo(), Y);
        // This layout has no QRCode flag, so the code is always drawn.
        Y = TscPrintUtils.INSTANCE.drawQrCode2(tscPrinter, printTicketBean.getQRCodeInfo(), "1", Y);
        if (!TextUtils.isEmpty(printTicketBean.getRemark())) {
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, printTicketBean.getRemark(), Y);
        }
        if (!TextUtils.isEmpty(printTicketBean.getBusScheduleRemark())) {
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, printTicketBean.getBusScheduleRemark(), Y);
        }
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "售票機構：" + printTicketBean.getOrgName(), Y);
        String userCode = BaseApplication.Companion.getInstance().getUserName();
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, userCode, Y);
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 1, "---------------------------", Y);
        return Y;
    }

    /**
     * Boat variant of printNormalTicket, with the labels reworded for boats. It has no web pickup
     * marker and no port departure time. A back ticket prints only the rebooking label, without
     * count, price difference or fee. Passenger name and ID are printed without labels, the remark
     * gets a prefix, and the schedule remark is never printed.
     */
    public static int printBoatTicket(int Y, TscPrinter tscPrinter, PrintTicketBean printTicketBean, boolean QRCode, boolean validOnly, boolean isBackTicket) {
        //乘车凭证
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 1, printTicketBean.getUnion(), Y);
        //发票抬头
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 1, printTicketBean.getTitle(), Y);
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 1, printTicketBean.getHead(), Y);
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 2, printTicketBean.getLine(), Y);
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "订单號：" + printTicketBean.getOrderNo(), Y);

        if (validOnly) {
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "船票类型:" + printTicketBean.getTicketType(), Y);
            // As in the bus layout, validOnly turns the date into an expiry line and skips every
            // trip detail below.
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "有效期至:" + printTicketBean.getDate(), Y);
        } else {
            //途经口岸
            if (!TextUtils.isEmpty(printTicketBean.getPortName())) {
                Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "途经口岸：" + printTicketBean.getPortName(), Y);
            }
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "上客点：" + printTicketBean.getUpSite(), Y);
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "下客点：" + printTicketBean.getDownSite(), Y);

            // The departure date is combined with its label in a single call.
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 2, "出发日期:" + printTicketBean.getDate(), Y);
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "船票类型:" + printTicketBean.getTicketType(), Y);
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 2, "船次:" + printTicketBean.getBusNo(), Y);

            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 2, "座號:" + printTicketBean.getSeatNo(), Y);
        }
        // isBackTicket only swaps the pay-type line for the rebooking label; this layout prints no
        // rebooking details.
        if (isBackTicket) {
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 2, "改签票", Y);
        } else {
            if (!TextUtils.isEmpty(printTicketBean.getPayType())) {
                Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "支付方式:" + printTicketBean.getPayType(), Y);
            }
        }
        // The boat ticket number uses 1,1, while the bus layouts draw theirs with 1,2.
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "船票號:" + printTicketBean.getTicketNo(), Y);
        if (QRCode) {
            Y = TscPrintUtils.INSTANCE.drawQrCode2(tscPrinter, printTicketBean.getQRCodeInfo(), "1", Y);
        }
        if (!validOnly) {
            if (!TextUtils.isEmpty(printTicketBean.getPassengerName()) && !TextUtils.isEmpty(printTicketBean.getPassengerNo())) {
                // Name and ID go out bare, without the labels used by the bus layouts, and still
                // only as a pair.
                Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, printTicketBean.getPassengerName(), Y);
                Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, printTicketBean.getPassengerNo(), Y);
            }
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "僅限當日當班乘船,逾期作廢", Y);
        }
        if (!TextUtils.isEmpty(printTicketBean.getRemark())) {
            // Only this layout prefixes the remark with a label.
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "備註：" + printTicketBean.getRemark(), Y);
        }
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "售票機構：" + printTicketBean.getOrgName(), Y);
        String userCode = BaseApplication.Companion.getInstance().getUserName();
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, userCode, Y);
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 1, "---------------------------", Y);
        return Y;
    }

    /**
     * Fixed layout for short tickets, with no option flags. Every line except the port name is
     * drawn whatever the bean holds, and the QR code and the same-day notice always appear. The
     * short ticket name takes the place of the pickup and drop-off sites, bus number and seat.
     */
    public static int printShortTicket(int Y, TscPrinter tscPrinter, PrintTicketBean printTicketBean) {
        //乘车凭证
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 2, printTicketBean.getUnion(), Y);
        //发票抬头
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 1, printTicketBean.getTitle(), Y);
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 1, printTicketBean.getHead(), Y);
        // The argument pairs differ from the other layouts: the union line above uses 2,2 and the
        // route uses 1,2.
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 2, printTicketBean.getLine(), Y);
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "订单號：" + printTicketBean.getOrderNo(), Y);
        //途经口岸
        if (!TextUtils.isEmpty(printTicketBean.getPortName())) {
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "途经口岸：" + printTicketBean.getPortName(), Y);
        }
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "班次名称：" + printTicketBean.getShortTicketName(), Y);
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 2, "发车日期：" + printTicketBean.getDate(), Y);
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "车票类型：" + printTicketBean.getTicketType(), Y);
        // Pay type is printed even when empty; the other layouts check it first.
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "支付方式：" + printTicketBean.getPayType(), Y);
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "車票號：" + printTicketBean.getTicketNo(), Y);

        // The QR code is drawn unconditionally with "1", between the ticket number and the
        // same-day notice.
        Y = TscPrintUtils.INSTANCE.drawQrCode2(tscPrinter, printTicketBean.getQRCodeInfo(), "1", Y);
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "僅限當日當班乘車,逾期作廢", Y);

        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "售票機構：" + printTicketBean.getOrgName(), Y);
        String userCode = BaseApplication.Companion.getInstance().getUserName();
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, userCode, Y);
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 1, "---------------------------", Y);
        return Y;
    }

    /**
     * Reprint layout that adds check-in records from a PrintBxBean to the normal ticket body. It
     * has no QR code and no rebooking handling, so pay type prints whenever present. After the
     * remarks, a blank line separates the verification section, whose travelled status and two
     * pairs of verification time and operator each appear only when present.
     */
    public static int printBxNormalTicket(int Y, TscPrinter tscPrinter, PrintTicketBean printTicketBean, PrintBxBean printBxBean, boolean validOnly, boolean isWebTicket) {
        //网络取票
        if (isWebTicket) {
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "網絡取票", Y);
        }

        //乘车凭证
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 1, printTicketBean.getUnion(), Y);
        //发票抬头
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 1, printTicketBean.getTitle(), Y);
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 1, printTicketBean.getHead(), Y);
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 2, printTicketBean.getLine(), Y);
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "订单號：" + printTicketBean.getOrderNo(), Y);
        if (validOnly) {
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "车票类型:" + printTicketBean.getTicketType(), Y);
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "有效期至:" + printTicketBean.getDate(), Y);
        } else {
            //途经口岸
            if (!TextUtils.isEmpty(printTicketBean.getPortName())) {
                Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "途经口岸：" + printTicketBean.getPortName(), Y);
            }
            if (!TextUtils.isEmpty(printTicketBean.getDepartureTimeSec())) {
                Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "口岸发车时间：" + printTicketBean.getDepartureTimeSec(), Y);
            }
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "上客点：" + printTicketBean.getUpSite(), Y);
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "下客点：" + printTicketBean.getDownSite(), Y);
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 2, "发车日期:" + printTicketBean.getDate(), Y);
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "车票类型:" + printTicketBean.getTicketType(), Y);
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "车次:" + printTicketBean.getBusNo(), Y);
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 2, "座號:" + printTicketBean.getSeatNo(), Y);
        }
        // With no isBackTicket parameter, the payment line depends only on the pay type being
        // non-empty.
        if (!TextUtils.isEmpty(printTicketBean.getPayType())) {
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "支付方式:" + printTicketBean.getPayType(), Y);
        }
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 2, "車票號:" + printTicketBean.getTicketNo(), Y);
        if (!validOnly) {
            if (!TextUtils.isEmpty(printTicketBean.getPassengerName()) && !TextUtils.isEmpty(printTicketBean.getPassengerNo())) {
                Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "乘车人：" + printTicketBean.getPassengerName(), Y);
                Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "证件号：" + printTicketBean.getPassengerNo(), Y);
            }
            //只限当日当班
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "僅限當日當班乘車,逾期作廢", Y);
        }
        if (!TextUtils.isEmpty(printTicketBean.getRemark())) {
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, printTicketBean.getRemark(), Y);
        }
        if (!TextUtils.isEmpty(printTicketBean.getBusScheduleRemark())) {
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, printTicketBean.getBusScheduleRemark(), Y);
        }

        // A line holding a single space separates the remarks from the verification details that
        // follow.
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, " ", Y);

        //检票状态为 5 或 7 时打印已出行
        if (TextUtils.equals("5", printBxBean.getTicketStatus()) || TextUtils.equals("7", printBxBean.getTicketStatus())) {
            // TextUtils.equals accepts null, so a null status matches neither value and this line
            // is skipped, as it is for any other status such as "6".
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "出行狀態：已出行", Y);
        }
        // Each verification segment is split into time and operator, and each part is tested on
        // its own, so a segment can show a time without an operator or the other way round.
        if (!TextUtils.isEmpty(printBxBean.getVerifyTimeS())) {
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "第壹段驗票時間：" + printBxBean.getVerifyTimeS(), Y);
        }

        if (!TextUtils.isEmpty(printBxBean.getVerifyOperNoS())) {
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "第壹段驗票員：" + printBxBean.getVerifyOperNoS(), Y);
        }
        if (!TextUtils.isEmpty(printBxBean.getVerifyTimeE())) {
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "第二段驗票時間：" + printBxBean.getVerifyTimeE(), Y);
        }

        if (!TextUtils.isEmpty(printBxBean.getVerifyOperNoE())) {
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "第二段驗票員：" + printBxBean.getVerifyOperNoE(), Y);
        }

        // The closing organisation, user and separator lines print regardless of the PrintBxBean
        // contents.
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "售票機構：" + printTicketBean.getOrgName(), Y);
        String userCode = BaseApplication.Companion.getInstance().getUserName();
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, userCode, Y);
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 1, "---------------------------", Y);
        return Y;
    }

    /**
     * Charter version of printNormalTicket, built around a list of ticket numbers. It prints no
     * seat number, no rebooking block and no passenger details. It adds a fixed charter-type line,
     * prints pay type unconditionally, lists every entry of getTicketNoList, and shows the
     * same-day notice regardless of validOnly.
     */
    public static int printNormalTicketWithRental(int Y, TscPrinter tscPrinter, PrintTicketBean printTicketBean, boolean QRCode, boolean validOnly, boolean isWebTicket) {
        //网络取票
        if (isWebTicket) {
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "網絡取票", Y);
        }

        //乘车凭证
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 1, printTicketBean.getUnion(), Y);
        //发票抬头
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 1, printTicketBean.getTitle(), Y);
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 1, printTicketBean.getHead(), Y);
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 2, printTicketBean.getLine(), Y);
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "订单號：" + printTicketBean.getOrderNo(), Y);
        if (validOnly) {
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "车票类型:" + printTicketBean.getTicketType(), Y);
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "有效期至:" + printTicketBean.getDate(), Y);
        } else {
            //途经口岸
            if (!TextUtils.isEmpty(printTicketBean.getPortName())) {
                Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "途经口岸：" + printTicketBean.getPortName(), Y);
            }
            if (!TextUtils.isEmpty(printTicketBean.getDepartureTimeSec())) {
                Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "口岸发车时间：" + printTicketBean.getDepartureTimeSec(), Y);
            }
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "上客点：" + printTicketBean.getUpSite(), Y);
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "下客点：" + printTicketBean.getDownSite(), Y);
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 2, "发车日期:" + printTicketBean.getDate(), Y);
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "车票类型:" + printTicketBean.getTicketType(), Y);
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "车次:" + printTicketBean.getBusNo(), Y);
        }

        // The charter-type text is a constant and does not come from the bean.
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "包车类型:【包车】", Y);
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "支付方式:" + printTicketBean.getPayType(), Y);
        // The main ticket number and the numbered list print only when the list has entries. With
        // an empty list no ticket number appears at all, not even getTicketNo().
        if (!printTicketBean.getTicketNoList().isEmpty()) {
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 2, "車票號:" + printTicketBean.getTicketNo(), Y);
            // The counter runs from 1 to size and reads index i - 1, so the printed numbering is
            // one-based. A list [A, B, C] prints "  1: A", "  2: B" and "  3: C" under the main
            // number.
            for (int i = 1; i <= printTicketBean.getTicketNoList().size(); i++) {
                Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 2, "  " + i + ": " + printTicketBean.getTicketNoList().get(i - 1), Y);
            }
        }
        if (QRCode) {
            // The rental layouts pass "2" where the others pass "1", and the value goes to
            // drawQrCode2 unchanged.
            Y = TscPrintUtils.INSTANCE.drawQrCode2(tscPrinter, printTicketBean.getQRCodeInfo(), "2", Y);
        }

        // Unlike printNormalTicket, the same-day notice here is not gated on validOnly.
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "僅限當日當班乘車,逾期作廢", Y);
        if (!TextUtils.isEmpty(printTicketBean.getRemark())) {
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, printTicketBean.getRemark(), Y);
        }
        if (!TextUtils.isEmpty(printTicketBean.getBusScheduleRemark())) {
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, printTicketBean.getBusScheduleRemark(), Y);
        }
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "售票機構：" + printTicketBean.getOrgName(), Y);
        String userCode = BaseApplication.Companion.getInstance().getUserName();
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, userCode, Y);
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 1, "---------------------------", Y);
        return Y;
    }


    /**
     * Check copy of the charter ticket. Like printCheckTicket, it drops title, head, order number,
     * pickup site, ticket type and pay type, and always draws the QR code. Like
     * printNormalTicketWithRental, it adds the charter-type line and the numbered ticket list. It
     * prints no seat, rebooking, passenger or same-day notice lines.
     */
    public static int printCheckTicketWithRental(int Y, TscPrinter tscPrinter, PrintTicketBean printTicketBean, boolean validOnly, boolean isWebTicket) {
        //网络取票
        if (isWebTicket) {
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "網絡取票", Y);
        }
        //乘车凭证
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 1, printTicketBean.getUnion(), Y);
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 2, printTicketBean.getLine(), Y);
        if (validOnly) {
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "有效期至:" + printTicketBean.getDate(), Y);
        } else {
            //途经口岸
            if (!TextUtils.isEmpty(printTicketBean.getPortName())) {
                Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "途经口岸：" + printTicketBean.getPortName(), Y);
            }
            if (!TextUtils.isEmpty(printTicketBean.getDepartureTimeSec())) {
                Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "口岸发车时间：" + printTicketBean.getDepartureTimeSec(), Y);
            }

            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "下客点：" + printTicketBean.getDownSite(), Y);
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 2, "发车日期:" + printTicketBean.getDate(), Y);
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "车次:" + printTicketBean.getBusNo(), Y);
        }

        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "包车类型:【包车】", Y);
        // The list rule matches printNormalTicketWithRental: an empty list prints no ticket
        // number.
        if (!printTicketBean.getTicketNoList().isEmpty()) {
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 2, "車票號:" + printTicketBean.getTicketNo(), Y);
            for (int i = 1; i <= printTicketBean.getTicketNoList().size(); i++) {
                Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 2, "  " + i + ": " + printTicketBean.getTicketNoList().get(i - 1), Y);
            }
        }
        // The QR code is drawn unconditionally here and uses "2", as in the rental sale layout.
        Y = TscPrintUtils.INSTANCE.drawQrCode2(tscPrinter, printTicketBean.getQRCodeInfo(), "2", Y);

        if (!TextUtils.isEmpty(printTicketBean.getRemark())) {
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, printTicketBean.getRemark(), Y);
        }
        if (!TextUtils.isEmpty(printTicketBean.getBusScheduleRemark())) {
            Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, printTicketBean.getBusScheduleRemark(), Y);
        }
        // These closing three lines are the same as in every other layout.
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, "售票機構：" + printTicketBean.getOrgName(), Y);
        String userCode = BaseApplication.Companion.getInstance().getUserName();
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 1, 1, userCode, Y);
        Y = TscPrintUtils.INSTANCE.drawText(tscPrinter, 2, 1, "---------------------------", Y);
        return Y;
    }
}
