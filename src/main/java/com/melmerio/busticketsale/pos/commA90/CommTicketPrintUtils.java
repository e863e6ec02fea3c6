/*
 * Builds the printed layout for bus, boat, short-trip, verification and charter tickets by adding
 * styled text lines and QR codes to a POSPrinter, one call per printed element. Each static method
 * reads a PrintTicketBean, and one also reads a PrintBxBean. Boolean flags choose between a pass
 * layout and a trip layout, and decide whether resign details and a QR code appear. The order of
 * the calls sets the order of the lines. Every method ends with the same footer: the selling
 * organisation, the user name held by the BaseApplication instance, a dashed rule and a blank
 * line.
 */
package com.melmerio.busticketsale.pos.commA90;

import android.text.TextUtils;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.pos.PrintBxBean;
import com.melmerio.busticketsale.pos.PrintTicketBean;

/**
 * Has no fields. Each layout depends only on its arguments, the CommPrintBundle styles and the
 * application's current user name.
 */
public class CommTicketPrintUtils {

    /**
     * Prints the full bus ticket. When isPass is true, the trip block (ports, stops, date, bus,
     * seat) is replaced by the ticket type and a valid-until date. When isSign is true, the
     * pay-type line is replaced by resign details. isQrcode decides whether a QR code follows the
     * ticket number.
     */
    public static void printNormalTicket(POSPrinter printer, PrintTicketBean bean, boolean isQrcode, boolean isPass, boolean isSign) {
        printer.addText(CommPrintBundle.getTextNormalRight(), bean.getUnion());
        printer.addText(CommPrintBundle.getTextNormalCenter(), bean.getTitle());
        printer.addText(CommPrintBundle.getTextNormalCenter(), bean.getHead());
        printer.addText(CommPrintBundle.getTextLargerCenter(), bean.getLine());
        // The order number appears in every full layout. The two check layouts and the
        // breakdown-free stubs leave it out.
        printer.addText(CommPrintBundle.getTextNormalLeft(), "订单號：" + bean.getOrderNo());
        // For a pass, getDate is printed as the valid-until date. In the trip branch the same
        // getter is printed as the departure date in large centred text.
        if (isPass) {
            printer.addText(CommPrintBundle.getTextNormalLeft(), "车票类型:" + bean.getTicketType());
            printer.addText(CommPrintBundle.getTextNormalLeft(), "有效期至:" + bean.getDate());
        } else {
            // TextUtils.isEmpty treats null and "" alike. A missing port or port departure time
            // therefore drops the whole labelled line instead of printing a bare label.
            if(!TextUtils.isEmpty(bean.getPortName()))
                printer.addText(CommPrintBundle.getTextNormalLeft(), "途经口岸：" + bean.getPortName());
            if(!TextUtils.isEmpty(bean.getDepartureTimeSec()))
                printer.addText(CommPrintBundle.getTextNormalLeft(), "口岸发车时间：" + bean.getDepartureTimeSec());
            printer.addText(CommPrintBundle.getTextNormalLeft(), "上客点：" + bean.getUpSite());
            printer.addText(CommPrintBundle.getTextNormalLeft(), "下客点：" + bean.getDownSite());
            // The date label and the date value are two separate lines, so the date can be printed
            // in the larger centred style under a normal-sized label.
            printer.addText(CommPrintBundle.getTextNormalLeft(), "发车日期:");
            printer.addText(CommPrintBundle.getTextLargerCenter(), bean.getDate());
            printer.addText(CommPrintBundle.getTextNormalLeft(), "车票类型:" + bean.getTicketType());
            printer.addText(CommPrintBundle.getTextNormalLeft(), "车次:" + bean.getBusNo());
            printer.addText(CommPrintBundle.getTextLargeLeft(), "座號:" + bean.getSeatNo());
        }
        // The resign block is printed whatever isPass is. While it applies, the pay type is never
        // printed, even if set. Each of the three resign details appears only when its value is
        // non-empty. For example, a resign count of "2" with no price difference prints the marker
        // plus one "第 2 次改签" line.
        if (isSign) {
            printer.addText(CommPrintBundle.getTextLargeCenter(), "改签票");
            if(!TextUtils.isEmpty(bean.getResignNum()))
                printer.addText(CommPrintBundle.getTextNormalLeft(), "第 " + bean.getResignNum() + " 次改签");
            if(!TextUtils.isEmpty(bean.getPriceDiff()))
                printer.addText(CommPrintBundle.getTextNormalLeft(), "车票差价:" + bean.getPriceDiff());
            if(!TextUtils.isEmpty(bean.getServiceCharge()))
                printer.addText(CommPrintBundle.getTextNormalLeft(), "改签服务费:"+bean.getServiceCharge());
        } else if(!TextUtils.isEmpty(bean.getPayType())){
            printer.addText(CommPrintBundle.getTextNormalLeft(), "支付方式:" + bean.getPayType());
        }

        // The ticket number is always printed in large left-aligned text. It comes before the
        // optional QR code so that it stays above it.
        printer.addText(CommPrintBundle.getTextLargeLeft(), "車票號:" + bean.getTicketNo());
        // The QR payload is the bean's per-ticket getQRCodeInfo. The charter layouts instead
        // encode getTicketNos.
        if (isQrcode)
            printer.addQrCode(CommPrintBundle.setQrCode(), bean.getQRCodeInfo());

        // For trip tickets, the passenger name and ID number are printed only as a pair: if either
        // is empty, both are skipped. The same-day validity notice is printed for every trip
        // ticket and never for a pass.
        if (!isPass) {
            if(!TextUtils.isEmpty(bean.getPassengerName()) && !TextUtils.isEmpty(bean.getPassengerNo())){
                printer.addText(CommPrintBundle.getTextNormalLeft(), "乘车人：" + bean.getPassengerName());
                printer.addText(CommPrintBundle.getTextNormalLeft(), "证件号：" + bean.getPassengerNo());
            }
            printer.addText(CommPrintBundle.getTextNormalLeft(), "僅限當日當班乘車,逾期作廢");
        }

        // Both remarks are printed as raw text without a label. Each is printed only when
        // non-empty.
        if (!TextUtils.isEmpty(bean.getRemark())) {
            printer.addText(CommPrintBundle.getTextNormalLeft(), bean.getRemark());
        }
        if (!TextUtils.isEmpty(bean.getBusScheduleRemark())) {
            printer.addText(CommPrintBundle.getTextNormalLeft(), bean.getBusScheduleRemark());
        }
        // The organisation line and the user name start the common footer shared by all layouts in
        // this class.
        printer.addText(CommPrintBundle.getTextNormalLeft(), "售票機構：" + bean.getOrgName());
        // The user name is read from the BaseApplication singleton at print time, not from the
        // bean. It is printed with no label.
        printer.addText(CommPrintBundle.getTextNormalLeft(), BaseApplication.Companion.getInstance().getUserName());
        printer.addText(CommPrintBundle.getTextNormalCenter(), "-----------------------------");
        printer.addText(CommPrintBundle.getTextNormalLeft(), " ");
    }

    /**
     * Prints the shorter check copy of a bus ticket. It has no title, head, order number, boarding
     * point, ticket type, pay type or passenger lines. The QR code is always printed because there
     * is no isQrcode flag. The resign block sits inside the trip branch, so a pass with isSign
     * true prints no resign lines, unlike printNormalTicket.
     */
    public static void printCheckTicket(POSPrinter printer, PrintTicketBean bean, boolean isPass, boolean isSign) {
        printer.addText(CommPrintBundle.getTextNormalRight(), bean.getUnion());
        printer.addText(CommPrintBundle.getTextLargerCenter(), bean.getLine());
        if (isPass) {
            printer.addText(CommPrintBundle.getTextNormalLeft(), "有效期至:" + bean.getDate());
        } else {
            if(!TextUtils.isEmpty(bean.getPortName()))
                printer.addText(CommPrintBundle.getTextNormalLeft(), "途经口岸：" + bean.getPortName());
            if(!TextUtils.isEmpty(bean.getDepartureTimeSec()))
                printer.addText(CommPrintBundle.getTextNormalLeft(), "口岸发车时间：" + bean.getDepartureTimeSec());
            printer.addText(CommPrintBundle.getTextNormalLeft(), "下客点：" + bean.getDownSite());
            printer.addText(CommPrintBundle.getTextNormalLeft(), "发车日期:");
            printer.addText(CommPrintBundle.getTextLargerCenter(), bean.getDate());
            printer.addText(CommPrintBundle.getTextNormalLeft(), "车次:" + bean.getBusNo());
            // The seat number uses normal-sized text here, whereas the full ticket prints it
            // large.
            printer.addText(CommPrintBundle.getTextNormalLeft(), "座號:" + bean.getSeatNo());
            if (isSign) {
                // The resign marker here is normal-sized and centred. The full ticket prints it in
                // the large style.
                printer.addText(CommPrintBundle.getTextNormalCenter(), "改签票");
                if(!TextUtils.isEmpty(bean.getResignNum()))
                    printer.addText(CommPrintBundle.getTextNormalLeft(), "第 " + bean.getResignNum() + " 次改签");
                if(!TextUtils.isEmpty(bean.getPriceDiff()))
                    printer.addText(CommPrintBundle.getTextNormalLeft(), "车票差价:" + bean.getPriceDiff());
                if(!TextUtils.isEmpty(bean.getServiceCharge()))
                    printer.addText(CommPrintBundle.getTextNormalLeft(), "改签服务费:"+bean.getServiceCharge());
            }
        }
        printer.addText(CommPrintBundle.getTextLargeLeft(), "車票號:" + bean.getTicketNo());
        // This call is unconditional. A check copy always carries the code built from
        // getQRCodeInfo.
        printer.addQrCode(CommPrintBundle.setQrCode(), bean.getQRCodeInfo());
        if (!TextUtils.isEmpty(bean.getRemark())) {
            printer.addText(CommPrintBundle.getTextNormalLeft(), bean.getRemark());
        }
        if (!TextUtils.isEmpty(bean.getBusScheduleRemark())) {
            printer.addText(CommPrintBundle.getTextNormalLeft(), bean.getBusScheduleRemark());
        }
        printer.addText(CommPrintBundle.getTextNormalLeft(), "售票機構：" + bean.getOrgName());
        printer.addText(CommPrintBundle.getTextNormalLeft(), BaseApplication.Companion.getInstance().getUserName());
        printer.addText(CommPrintBundle.getTextNormalCenter(), "-----------------------------");
        printer.addText(CommPrintBundle.getTextNormalLeft(), " ");
    }

    /**
     * Mirrors printNormalTicket with boat wording, with these differences: there is no
     * port-departure-time line; the line and date use getTextLargeCenter; getBusNo is printed as
     * the sailing number; isSign prints only the marker with no resign details; the passenger
     * fields have no labels; the remark has a label; and the bus schedule remark is never printed.
     */
    public static void printBoatTicket(POSPrinter printer, PrintTicketBean bean, boolean isQrcode, boolean isPass, boolean isSign) {
        printer.addText(CommPrintBundle.getTextNormalRight(), bean.getUnion());
        printer.addText(CommPrintBundle.getTextNormalCenter(), bean.getTitle());
        printer.addText(CommPrintBundle.getTextNormalCenter(), bean.getHead());
        // The line name here uses getTextLargeCenter, whereas the bus layouts use
        // getTextLargerCenter.
        printer.addText(CommPrintBundle.getTextLargeCenter(), bean.getLine());
        printer.addText(CommPrintBundle.getTextNormalLeft(), "订单號：" + bean.getOrderNo());
        if (isPass) {
            printer.addText(CommPrintBundle.getTextNormalLeft(), "船票类型:" + bean.getTicketType());
            printer.addText(CommPrintBundle.getTextNormalLeft(), "有效期至:" + bean.getDate());
        } else {
            if(!TextUtils.isEmpty(bean.getPortName()))
                printer.addText(CommPrintBundle.getTextNormalLeft(), "途经口岸：" + bean.getPortName());
            printer.addText(CommPrintBundle.getTextNormalLeft(), "上客点：" + bean.getUpSite());
            printer.addText(CommPrintBundle.getTextNormalLeft(), "下客点：" + bean.getDownSite());
            printer.addText(CommPrintBundle.getTextNormalLeft(), "出发日期:");
            printer.addText(CommPrintBundle.getTextLargeCenter(), bean.getDate());
            printer.addText(CommPrintBundle.getTextNormalLeft(), "船票类型:" + bean.getTicketType());
            printer.addText(CommPrintBundle.getTextLargeLeft(), "船次:" + bean.getBusNo());
            printer.addText(CommPrintBundle.getTextLargeLeft(), "座號:" + bean.getSeatNo());
        }
        // For a resigned boat ticket, only the marker is printed. The resign count, price
        // difference and service charge in the bean are ignored, and the pay type is suppressed as
        // it is on the bus ticket.
        if (isSign) printer.addText(CommPrintBundle.getTextLargeCenter(), "改签票");
        else if(!TextUtils.isEmpty(bean.getPayType())){
            printer.addText(CommPrintBundle.getTextNormalLeft(), "支付方式:" + bean.getPayType());
        }
        printer.addText(CommPrintBundle.getTextLargeLeft(), "船票號:" + bean.getTicketNo());
        if (isQrcode) {
            printer.addQrCode(CommPrintBundle.setQrCode(), bean.getQRCodeInfo());
        }
        if (!isPass) {
            if(!TextUtils.isEmpty(bean.getPassengerName()) && !TextUtils.isEmpty(bean.getPassengerNo())){
                // The passenger name and ID number print without labels, unlike the bus layouts.
                // They still print only when both are non-empty.
                printer.addText(CommPrintBundle.getTextNormalLeft(), bean.getPassengerName());
                printer.addText(CommPrintBundle.getTextNormalLeft(), bean.getPassengerNo());
            }
            printer.addText(CommPrintBundle.getTextNormalLeft(), "僅限當日當班乘船,逾期作廢");
        }
        if (!TextUtils.isEmpty(bean.getRemark())) {
            // Unlike the bus layouts, the remark is given a label here.
            printer.addText(CommPrintBundle.getTextNormalLeft(), "備註：" + bean.getRemark());
        }
        printer.addText(CommPrintBundle.getTextNormalLeft(), "售票機構：" + bean.getOrgName());
        printer.addText(CommPrintBundle.getTextNormalLeft(), BaseApplication.Companion.getInstance().getUserName());
        printer.addText(CommPrintBundle.getTextNormalCenter(), "-----------------------------");
        printer.addText(CommPrintBundle.getTextNormalLeft(), " ");
    }

    /**
     * Has no flags and always prints a trip layout. getShortTicketName stands in for the stops,
     * bus number and seat. The QR code and the same-day validity notice are always printed. The
     * port line is the only optional line.
     */
    public static void printShortTicket(POSPrinter printer, PrintTicketBean bean) {
        printer.addText(CommPrintBundle.getTextNormalRight(), bean.getUnion());
        printer.addText(CommPrintBundle.getTextNormalCenter(), bean.getTitle());
        printer.addText(CommPrintBundle.getTextNormalCenter(), bean.getHead());
        printer.addText(CommPrintBundle.getTextLargeLeft(), bean.getLine());
        printer.addText(CommPrintBundle.getTextNormalLeft(), "订单號：" + bean.getOrderNo());
        if(!TextUtils.isEmpty(bean.getPortName()))
            printer.addText(CommPrintBundle.getTextNormalLeft(), "途经口岸：" + bean.getPortName());
        printer.addText(CommPrintBundle.getTextNormalLeft(), "班次名称：" + bean.getShortTicketName());
        printer.addText(CommPrintBundle.getTextNormalLeft(), "发车日期：");
        // The date is large and left-aligned here, not centred as in the other bus layouts.
        printer.addText(CommPrintBundle.getTextLargeLeft(), bean.getDate());
        printer.addText(CommPrintBundle.getTextNormalLeft(), "车票类型：" + bean.getTicketType());
        // The pay type has no emptiness check here. A null or empty value prints the label on its
        // own, unlike the guarded pay-type lines elsewhere.
        printer.addText(CommPrintBundle.getTextNormalLeft(), "支付方式：" + bean.getPayType());
        printer.addText(CommPrintBundle.getTextLargeLeft(), "車票號：" + bean.getTicketNo());
        printer.addQrCode(CommPrintBundle.setQrCode(), bean.getQRCodeInfo());
        printer.addText(CommPrintBundle.getTextNormalLeft(), "僅限當日當班乘車,逾期作廢");
        printer.addText(CommPrintBundle.getTextNormalLeft(), "售票機構：" + bean.getOrgName());
        printer.addText(CommPrintBundle.getTextNormalLeft(), BaseApplication.Companion.getInstance().getUserName());
        printer.addText(CommPrintBundle.getTextNormalCenter(), "-----------------------------");
        printer.addText(CommPrintBundle.getTextNormalLeft(), " ");
    }

    /**
     * Prints the normal bus trip or pass layout without a QR code or a resign block. It then adds
     * a verification section taken from bxBean. Unlike printNormalTicket, the pay type is printed
     * whenever it is non-empty, because there is no isSign flag.
     */
    public static void printBxNormalTicket(POSPrinter printer, PrintTicketBean bean, PrintBxBean bxBean, boolean isPass) {
        printer.addText(CommPrintBundle.getTextNormalRight(), bean.getUnion());
        printer.addText(CommPrintBundle.getTextNormalCenter(), bean.getTitle());
        printer.addText(CommPrintBundle.getTextNormalCenter(), bean.getHead());
        printer.addText(CommPrintBundle.getTextLargerCenter(), bean.getLine());
        printer.addText(CommPrintBundle.getTextNormalLeft(), "订单號：" + bean.getOrderNo());
        if (isPass) {
            printer.addText(CommPrintBundle.getTextNormalLeft(), "车票类型:" + bean.getTicketType());
            printer.addText(CommPrintBundle.getTextNormalLeft(), "有效期至:" + bean.getDate());
        } else {
            if(!TextUtils.isEmpty(bean.getPortName()))
                printer.addText(CommPrintBundle.getTextNormalLeft(), "途经口岸：" + bean.getPortName());
            if(!TextUtils.isEmpty(bean.getDepartureTimeSec()))
                printer.addText(CommPrintBundle.getTextNormalLeft(), "口岸发车时间：" + bean.getDepartureTimeSec());
            printer.addText(CommPrintBundle.getTextNormalLeft(), "上客点：" + bean.getUpSite());
            printer.addText(CommPrintBundle.getTextNormalLeft(), "下客点：" + bean.getDownSite());
            printer.addText(CommPrintBundle.getTextNormalLeft(), "发车日期:");
            printer.addText(CommPrintBundle.getTextLargerCenter(), bean.getDate());
            printer.addText(CommPrintBundle.getTextNormalLeft(), "车票类型:" + bean.getTicketType());
            printer.addText(CommPrintBundle.getTextNormalLeft(), "车次:" + bean.getBusNo());
            printer.addText(CommPrintBundle.getTextLargeLeft(), "座號:" + bean.getSeatNo());
        }
        if(!TextUtils.isEmpty(bean.getPayType()))
            printer.addText(CommPrintBundle.getTextNormalLeft(), "支付方式:" + bean.getPayType());
        // No QR code is added after the ticket number in this layout. The verification lines
        // further down take its place in the lower part of the ticket.
        printer.addText(CommPrintBundle.getTextLargeLeft(), "車票號:" + bean.getTicketNo());
        if (!isPass) {
            if(!TextUtils.isEmpty(bean.getPassengerName()) && !TextUtils.isEmpty(bean.getPassengerNo())){
                printer.addText(CommPrintBundle.getTextNormalLeft(), "乘车人：" + bean.getPassengerName());
                printer.addText(CommPrintBundle.getTextNormalLeft(), "证件号：" + bean.getPassengerNo());
            }
            printer.addText(CommPrintBundle.getTextNormalLeft(), "僅限當日當班乘車,逾期作廢");
        }
        if (!TextUtils.isEmpty(bean.getRemark())) {
            printer.addText(CommPrintBundle.getTextNormalLeft(), bean.getRemark());
        }
        if (!TextUtils.isEmpty(bean.getBusScheduleRemark())) {
            printer.addText(CommPrintBundle.getTextNormalLeft(), bean.getBusScheduleRemark());
        }

        // The blank line separates the ticket body from the verification section that follows.
        printer.addText(CommPrintBundle.getTextNormalLeft(), " ");
        // TextUtils.equals compares even when the status is null. Only status "5" or "7" prints
        // the fixed travelled line; any other value, including null, prints nothing here.
        if(TextUtils.equals("5", bxBean.getTicketStatus()) || TextUtils.equals("7", bxBean.getTicketStatus())){
            // 出行狀態：已出行
            printer.addText(CommPrintBundle.getTextNormalLeft(), "出行狀態：已出行");
        }
        // Each of the four verification lines (first-leg time and checker, second-leg time and
        // checker) is checked on its own. For example, if only the first-leg time and checker are
        // set, exactly two lines print, and the second-leg labels never appear.
        if(!TextUtils.isEmpty(bxBean.getVerifyTimeS()))
            printer.addText(CommPrintBundle.getTextNormalLeft(), "第壹段驗票時間：" + bxBean.getVerifyTimeS());
        if(!TextUtils.isEmpty(bxBean.getVerifyOperNoS()))
            printer.addText(CommPrintBundle.getTextNormalLeft(), "第壹段驗票員：" + bxBean.getVerifyOperNoS());
        if(!TextUtils.isEmpty(bxBean.getVerifyTimeE()))
            printer.addText(CommPrintBundle.getTextNormalLeft(), "第二段驗票時間：" + bxBean.getVerifyTimeE());
        if(!TextUtils.isEmpty(bxBean.getVerifyOperNoE()))
            printer.addText(CommPrintBundle.getTextNormalLeft(), "第二段驗票員：" + bxBean.getVerifyOperNoE());
        printer.addText(CommPrintBundle.getTextNormalLeft(), "售票機構：" + bean.getOrgName());
        printer.addText(CommPrintBundle.getTextNormalLeft(), BaseApplication.Companion.getInstance().getUserName());
        printer.addText(CommPrintBundle.getTextNormalCenter(), "-----------------------------");
        printer.addText(CommPrintBundle.getTextNormalLeft(), " ");
    }

    /**
     * 包车车票打印
     */
    public static void printNormalTicketWithRental(POSPrinter printer, PrintTicketBean bean, boolean isQrcode, boolean isPass) {
        // Prints a charter ticket that covers a group of ticket numbers. Compared with
        // printNormalTicket, it has no seat line, no resign handling and no passenger lines. It
        // adds a fixed charter-type line and lists every ticket number.
        printer.addText(CommPrintBundle.getTextNormalRight(), bean.getUnion());
        printer.addText(CommPrintBundle.getTextNormalCenter(), bean.getTitle());
        printer.addText(CommPrintBundle.getTextNormalCenter(), bean.getHead());
        printer.addText(CommPrintBundle.getTextLargerCenter(), bean.getLine());
        printer.addText(CommPrintBundle.getTextNormalLeft(), "订单號：" + bean.getOrderNo());
        if (isPass) {
            printer.addText(CommPrintBundle.getTextNormalLeft(), "车票类型:" + bean.getTicketType());
            printer.addText(CommPrintBundle.getTextNormalLeft(), "有效期至:" + bean.getDate());
        } else {
            if(!TextUtils.isEmpty(bean.getPortName()))
                printer.addText(CommPrintBundle.getTextNormalLeft(), "途经口岸：" + bean.getPortName());
            if(!TextUtils.isEmpty(bean.getDepartureTimeSec()))
                printer.addText(CommPrintBundle.getTextNormalLeft(), "口岸发车时间：" + bean.getDepartureTimeSec());
            printer.addText(CommPrintBundle.getTextNormalLeft(), "上客点：" + bean.getUpSite());
            printer.addText(CommPrintBundle.getTextNormalLeft(), "下客点：" + bean.getDownSite());
            printer.addText(CommPrintBundle.getTextNormalLeft(), "发车日期:");
            printer.addText(CommPrintBundle.getTextLargerCenter(), bean.getDate());
            printer.addText(CommPrintBundle.getTextNormalLeft(), "车票类型:" + bean.getTicketType());
            // There is no seat line in the charter trip branch. The bus number is printed large
            // instead, as the last line of the block.
            printer.addText(CommPrintBundle.getTextLargeLeft(), "车次:" + bean.getBusNo());
        }
        // The charter-type line is fixed text. The pay type that follows is printed without an
        // emptiness check, so an empty value prints only its label.
        printer.addText(CommPrintBundle.getTextNormalLeft(), "包车类型:【包车】");
        printer.addText(CommPrintBundle.getTextNormalLeft(), "支付方式:" + bean.getPayType());

        // Ticket numbers are listed from 1: the loop runs index from 1 to size and reads element
        // index-1. For example, a list of three numbers prints "  1: …", "  2: …" and "  3: …". An
        // empty list skips both the header and the loop.
        if(!bean.getTicketNoList().isEmpty()){
            printer.addText(CommPrintBundle.getTextLargeLeft(), "車票號:");
            for (int index = 1; index <= bean.getTicketNoList().size(); index++) {
                printer.addText(CommPrintBundle.getTextLargeLeft(), "  "+index+": " + bean.getTicketNoList().get(index-1));
            }
        }

        // The charter QR code uses the larger QR setting and encodes getTicketNos, so one code
        // covers the whole group instead of one ticket.
        if (isQrcode)
            printer.addQrCode(CommPrintBundle.setQrCodeLarge(), bean.getTicketNos());

        // The same-day validity notice is printed whatever isPass is here, whereas
        // printNormalTicket prints it only for trip tickets.
        printer.addText(CommPrintBundle.getTextNormalLeft(), "僅限當日當班乘車,逾期作廢");
        if (!TextUtils.isEmpty(bean.getRemark())) {
            printer.addText(CommPrintBundle.getTextNormalLeft(), bean.getRemark());
        }
        if (!TextUtils.isEmpty(bean.getBusScheduleRemark())) {
            printer.addText(CommPrintBundle.getTextNormalLeft(), bean.getBusScheduleRemark());
        }
        printer.addText(CommPrintBundle.getTextNormalLeft(), "售票機構：" + bean.getOrgName());
        printer.addText(CommPrintBundle.getTextNormalLeft(), BaseApplication.Companion.getInstance().getUserName());
        printer.addText(CommPrintBundle.getTextNormalCenter(), "-----------------------------");
        printer.addText(CommPrintBundle.getTextNormalLeft(), " ");
    }


    /**
     * Prints the check copy of a charter ticket. It has no title, head, order number, boarding
     * point, ticket type or pay type lines. It keeps the charter-type line and the numbered ticket
     * list.
     */
    public static void printCheckTicketWithRental(POSPrinter printer, PrintTicketBean bean, boolean isPass) {
        printer.addText(CommPrintBundle.getTextNormalRight(), bean.getUnion());
        printer.addText(CommPrintBundle.getTextLargerCenter(), bean.getLine());
        if (isPass) {
            printer.addText(CommPrintBundle.getTextNormalLeft(), "有效期至:" + bean.getDate());
        } else {
            if(!TextUtils.isEmpty(bean.getPortName()))
                printer.addText(CommPrintBundle.getTextNormalLeft(), "途经口岸：" + bean.getPortName());
            if(!TextUtils.isEmpty(bean.getDepartureTimeSec()))
                printer.addText(CommPrintBundle.getTextNormalLeft(), "口岸发车时间：" + bean.getDepartureTimeSec());
            printer.addText(CommPrintBundle.getTextNormalLeft(), "下客点：" + bean.getDownSite());
            printer.addText(CommPrintBundle.getTextNormalLeft(), "发车日期:");
            printer.addText(CommPrintBundle.getTextLargerCenter(), bean.getDate());
            // As in printNormalTicketWithRental, the trip branch ends with the bus number in large
            // text and has no seat line.
            printer.addText(CommPrintBundle.getTextLargeLeft(), "车次:" + bean.getBusNo());
        }
        printer.addText(CommPrintBundle.getTextNormalLeft(), "包车类型:【包车】");

        // The numbering matches printNormalTicketWithRental: it is 1-based, and an empty list
        // prints neither the header nor any entries.
        if(!bean.getTicketNoList().isEmpty()){
            printer.addText(CommPrintBundle.getTextLargeLeft(), "車票號:");
            for (int index = 1; index <= bean.getTicketNoList().size(); index++) {
                printer.addText(CommPrintBundle.getTextLargeLeft(), "  "+index+": " + bean.getTicketNoList().get(index-1));
            }
        }
        // Unconditional. The check copy always carries the large group QR code built from
        // getTicketNos.
        printer.addQrCode(CommPrintBundle.setQrCodeLarge(), bean.getTicketNos());
        if (!TextUtils.isEmpty(bean.getRemark())) {
            printer.addText(CommPrintBundle.getTextNormalLeft(), bean.getRemark());
        }
        if (!TextUtils.isEmpty(bean.getBusScheduleRemark())) {
            printer.addText(CommPrintBundle.getTextNormalLeft(), bean.getBusScheduleRemark());
        }
        printer.addText(CommPrintBundle.getTextNormalLeft(), "售票機構：" + bean.getOrgName());
        printer.addText(CommPrintBundle.getTextNormalLeft(), BaseApplication.Companion.getInstance().getUserName());
        printer.addText(CommPrintBundle.getTextNormalCenter(), "-----------------------------");
        // The trailing blank line ends this layout in the same way as every other layout in the
        // class.
        printer.addText(CommPrintBundle.getTextNormalLeft(), " ");
    }
}
