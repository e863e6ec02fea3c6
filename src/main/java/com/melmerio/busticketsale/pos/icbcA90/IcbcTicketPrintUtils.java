/*
 * Builds printed receipts for several ticket kinds. Each method feeds labelled text lines and QR
 * codes to IcPrinter, taken from a PrintTicketBean and, for the insurance receipt, also a
 * PrintBxBean. Every method is a static, stateless sequence in three parts. A header comes from
 * union and line, plus title, head and order number in the sale layouts. A body branches on flags
 * such as isPeriod, isResign and isQRCode. A footer gives the selling organisation, the user name
 * held by BaseApplication, a dashed rule and feedLine(1). Optional fields are skipped with
 * TextUtils.isEmpty, while unguarded ones are concatenated as they are. The calls run one after
 * another, so reordering them reorders what reaches the printer.
 */
package com.melmerio.busticketsale.pos.icbcA90;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.pos.PrintBxBean;
import com.melmerio.busticketsale.pos.PrintTicketBean;

/**
 * @desc：打印ticket工具类
 */
public class IcbcTicketPrintUtils {

    /**
     * 普通（二维码、随车、代售）
     *
     * @param ticketBean
     * @param isQRCode   是否二维码
     * @param isPeriod   是否是定期票套版
     * @param isResign   是否改签 true：是 false：否
     * @throws RemoteException
     */
    public static void printNormalTicket(Context context, PrintTicketBean ticketBean,
                                         boolean isQRCode, boolean isPeriod, boolean isResign) throws RemoteException {

        // Every line fetches the printer again through IcPrinter.getInstance(context). The header
        // here (union, title, head, line, order number) is identical in printBoatTicket,
        // printShortTicket, printBxNormalTicket and printNormalTicketWithRental. If any call
        // throws RemoteException, it propagates to the caller and no later line is added.
        IcPrinter.getInstance(context).addText(1, 2, true, false, ticketBean.getUnion());
        IcPrinter.getInstance(context).addText(1, 1, true, false, ticketBean.getTitle());
        IcPrinter.getInstance(context).addText(1, 1, true, false, ticketBean.getHead());
        IcPrinter.getInstance(context).addText(2, 1, true, false, ticketBean.getLine());
        // The order number has no empty check, so by Java string concatenation a null value prints
        // as the label followed by the text null.
        IcPrinter.getInstance(context).addText(1, 0, true, false, "订单號：" + ticketBean.getOrderNo());
        // Periodic tickets print only ticket type and an expiry date taken from getDate. The else
        // branch prints the same getDate value as the departure date, so what that field means
        // depends on isPeriod.
        if (isPeriod) {
            IcPrinter.getInstance(context).addText(1, 0, true, false, "车票类型:" + ticketBean.getTicketType());
            IcPrinter.getInstance(context).addText(1, 0, true, false, "有效期至:" + ticketBean.getDate());
        } else {
            // Port name and port departure time are optional: TextUtils.isEmpty skips them when
            // null or zero-length, and the two are checked independently of each other.
            if (!TextUtils.isEmpty(ticketBean.getPortName())) {
                IcPrinter.getInstance(context).addText(1, 0, true, false, "途经口岸：" + ticketBean.getPortName());
            }
            if (!TextUtils.isEmpty(ticketBean.getDepartureTimeSec())) {
                IcPrinter.getInstance(context).addText(1, 0, true, false, "口岸发车时间：" + ticketBean.getDepartureTimeSec());
            }
            IcPrinter.getInstance(context).addText(1, 0, true, false, "上客点：" + ticketBean.getUpSite());
            IcPrinter.getInstance(context).addText(1, 0, true, false, "下客点：" + ticketBean.getDownSite());
            // The departure date label and its value are two separate addText calls, and the value
            // uses the same argument pattern as the route line.
            IcPrinter.getInstance(context).addText(1, 0, true, false, "发车日期:");
            IcPrinter.getInstance(context).addText(2, 1, true, false, ticketBean.getDate());
            IcPrinter.getInstance(context).addText(1, 0, true, false, "车票类型:" + ticketBean.getTicketType());
            IcPrinter.getInstance(context).addText(2, 0, true, false, "车次:" + ticketBean.getBusNo());
            IcPrinter.getInstance(context).addText(2, 0, true, false, "座號:" + ticketBean.getSeatNo());
        }
        // Resign and payment method are mutually exclusive. A resigned ticket shows the resign
        // banner plus up to three optional figures (count, price difference, service charge) but
        // never the payment method, even when getPayType is set.
        if (isResign) {
            IcPrinter.getInstance(context).addText(2, 1, true, false, "改签票");
            if (!TextUtils.isEmpty(ticketBean.getResignNum())) {
                IcPrinter.getInstance(context).addText(1, 0, true, false, "第 " + ticketBean.getResignNum() + " 次改签");
            }
            if (!TextUtils.isEmpty(ticketBean.getPriceDiff())) {
                IcPrinter.getInstance(context).addText(1, 0, true, false, "车票差价:" + ticketBean.getPriceDiff());
            }
            if (!TextUtils.isEmpty(ticketBean.getServiceCharge())) {
                IcPrinter.getInstance(context).addText(1, 0, true, false, "改签服务费:" + ticketBean.getServiceCharge());
            }
        } else if (!TextUtils.isEmpty(ticketBean.getPayType())) {
            IcPrinter.getInstance(context).addText(1, 0, true, false, "支付方式:" + ticketBean.getPayType());
        }
        // The ticket number is always printed before the QR code. The QR content comes from
        // getQRCodeInfo, not from the ticket number, and is added only when isQRCode is true.
        IcPrinter.getInstance(context).addText(2, 0, true, false, "車票號:" + ticketBean.getTicketNo());
        if (isQRCode) {
            IcPrinter.getInstance(context).addQrCode(1, 200, ticketBean.getQRCodeInfo());
        }
        // The passenger block needs both name and ID number to be non-empty; if either is blank,
        // neither line prints. The same-day validity notice appears only for non-periodic tickets.
        if (!isPeriod) {
            if (!TextUtils.isEmpty(ticketBean.getPassengerName()) && !TextUtils.isEmpty(ticketBean.getPassengerNo())) {
                IcPrinter.getInstance(context).addText(1, 0, true, false, "乘车人：" + ticketBean.getPassengerName());
                IcPrinter.getInstance(context).addText(1, 0, true, false, "证件号：" + ticketBean.getPassengerNo());
            }
            IcPrinter.getInstance(context).addText(1, 0, true, false, "僅限當日當班乘車,逾期作廢");
        }
        // Both remarks are optional and printed without labels, the ticket remark before the
        // schedule remark.
        if (!TextUtils.isEmpty(ticketBean.getRemark())) {
            IcPrinter.getInstance(context).addText(1, 0, true, false, ticketBean.getRemark());
        }
        if (!TextUtils.isEmpty(ticketBean.getBusScheduleRemark())) {
            IcPrinter.getInstance(context).addText(1, 0, true, false, ticketBean.getBusScheduleRemark());
        }

        // Footer used by every method: the organisation line has no empty check, and the user name
        // line has neither a label nor an empty check.
        IcPrinter.getInstance(context).addText(1, 0, true, false, "售票機構：" + ticketBean.getOrgName());
        IcPrinter.getInstance(context).addText(1, 0, true, false, BaseApplication.Companion.getInstance().getUserName());
        IcPrinter.getInstance(context).addText(1, 1, true, false, "------------------------------");
        // The receipt ends with feedLine(1) after the dashed rule.
        IcPrinter.getInstance(context).feedLine(1);
    }

    /**
     * 查询（二维码、随车）打印小票
     *
     * @param ticketBean
     * @throws RemoteException
     */
    public static void printCheckTicket(Context context, PrintTicketBean ticketBean, boolean isPeriod, boolean isResign) throws RemoteException {
        // Compared with printNormalTicket, this header leaves out title, head and order number.
        IcPrinter.getInstance(context).addText(1, 2, true, false, ticketBean.getUnion());
        IcPrinter.getInstance(context).addText(2, 1, true, false, ticketBean.getLine());
        // For periodic tickets only the expiry date is printed; the ticket type line that
        // printNormalTicket adds here is absent.
        if (isPeriod) {
            IcPrinter.getInstance(context).addText(1, 0, true, false, "有效期至:" + ticketBean.getDate());
        } else {
            if (!TextUtils.isEmpty(ticketBean.getPortName())) {
                IcPrinter.getInstance(context).addText(1, 0, true, false, "途经口岸：" + ticketBean.getPortName());
            }
            if (!TextUtils.isEmpty(ticketBean.getDepartureTimeSec())) {
                IcPrinter.getInstance(context).addText(1, 0, true, false, "口岸发车时间：" + ticketBean.getDepartureTimeSec());
            }
            // Only the drop-off site is printed in this layout, with no boarding site, ticket type
            // or payment method line anywhere in the method.
            IcPrinter.getInstance(context).addText(1, 0, true, false, "下客点：" + ticketBean.getDownSite());
            IcPrinter.getInstance(context).addText(1, 0, true, false, "发车日期:");
            IcPrinter.getInstance(context).addText(2, 1, true, false, ticketBean.getDate());
            IcPrinter.getInstance(context).addText(2, 0, true, false, "车次:" + ticketBean.getBusNo());
            // The seat number line passes 1 as the first argument, where printNormalTicket passes
            // 2 for the same line.
            IcPrinter.getInstance(context).addText(1, 0, true, false, "座號:" + ticketBean.getSeatNo());
            // The resign block sits inside the non-periodic branch, so a periodic ticket with
            // isResign true prints nothing about resigning. The banner also passes 1 as the first
            // argument, where printNormalTicket passes 2.
            if (isResign) {
                IcPrinter.getInstance(context).addText(1, 1, true, false, "改签票");
                if (!TextUtils.isEmpty(ticketBean.getResignNum())) {
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "第 " + ticketBean.getResignNum() + " 次改签");
                }
                if (!TextUtils.isEmpty(ticketBean.getPriceDiff())) {
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "车票差价:" + ticketBean.getPriceDiff());
                }
                if (!TextUtils.isEmpty(ticketBean.getServiceCharge())) {
                    IcPrinter.getInstance(context).addText(1, 0, true, false, "改签服务费:" + ticketBean.getServiceCharge());
                }
            }
        }
        IcPrinter.getInstance(context).addText(2, 0, true, false, "車票號:" + ticketBean.getTicketNo());
        // There is no isQRCode flag here, so the QR code is always added, and getQRCodeInfo is
        // passed through without an empty check.
        IcPrinter.getInstance(context).addQrCode(1, 200, ticketBean.getQRCodeInfo());
        if (!TextUtils.isEmpty(ticketBean.getRemark())) {
            IcPrinter.getInstance(context).addText(1, 0, true, false, ticketBean.getRemark());
        }
        // The schedule remark follows the ticket remark, as in the sale layout; each is skipped
        // when empty.
        if (!TextUtils.isEmpty(ticketBean.getBusScheduleRemark())) {
            IcPrinter.getInstance(context).addText(1, 0, true, false, ticketBean.getBusScheduleRemark());
        }

        IcPrinter.getInstance(context).addText(1, 0, true, false, "售票機構：" + ticketBean.getOrgName());
        IcPrinter.getInstance(context).addText(1, 0, true, false, BaseApplication.Companion.getInstance().getUserName());
        IcPrinter.getInstance(context).addText(1, 1, true, false, "------------------------------");
        IcPrinter.getInstance(context).feedLine(1);
    }

    /**
     * 船舶
     *
     * @param ticketBean
     * @param isQRCode
     * @param isPeriod
     * @param isResign
     * @throws RemoteException
     */
    public static void printBoatTicket(Context context, PrintTicketBean ticketBean,
                                       boolean isQRCode, boolean isPeriod, boolean isResign) throws RemoteException {
        // Same structure as printNormalTicket with boat wording. There is no port departure time,
        // and the resign branch prints only the banner, without count, price difference or service
        // charge.
        IcPrinter.getInstance(context).addText(1, 2, true, false, ticketBean.getUnion());
        IcPrinter.getInstance(context).addText(1, 1, true, false, ticketBean.getTitle());
        IcPrinter.getInstance(context).addText(1, 1, true, false, ticketBean.getHead());
        IcPrinter.getInstance(context).addText(2, 1, true, false, ticketBean.getLine());
        IcPrinter.getInstance(context).addText(1, 0, true, false, "订单號：" + ticketBean.getOrderNo());
        // The periodic branch matches the bus layouts apart from its labels; getDate again serves
        // as expiry date or departure date depending on isPeriod.
        if (isPeriod) {
            IcPrinter.getInstance(context).addText(1, 0, true, false, "船票类型:" + ticketBean.getTicketType());
            IcPrinter.getInstance(context).addText(1, 0, true, false, "有效期至:" + ticketBean.getDate());
        } else {
            if (!TextUtils.isEmpty(ticketBean.getPortName())) {
                IcPrinter.getInstance(context).addText(1, 0, true, false, "途经口岸：" + ticketBean.getPortName());
            }
            IcPrinter.getInstance(context).addText(1, 0, true, false, "上客点：" + ticketBean.getUpSite());
            IcPrinter.getInstance(context).addText(1, 0, true, false, "下客点：" + ticketBean.getDownSite());
            IcPrinter.getInstance(context).addText(1, 0, true, false, "出发日期:");
            IcPrinter.getInstance(context).addText(2, 1, true, false, ticketBean.getDate());
            IcPrinter.getInstance(context).addText(1, 0, true, false, "船票类型:" + ticketBean.getTicketType());
            IcPrinter.getInstance(context).addText(2, 0, true, false, "船次:" + ticketBean.getBusNo());
            IcPrinter.getInstance(context).addText(2, 0, true, false, "座號:" + ticketBean.getSeatNo());
        }
        // As in printNormalTicket, a resigned ticket never shows the payment method, and a
        // non-resigned one shows it only when getPayType is non-empty.
        if (isResign) {
            IcPrinter.getInstance(context).addText(2, 1, true, false, "改签票");
        } else if (!TextUtils.isEmpty(ticketBean.getPayType())) {
            IcPrinter.getInstance(context).addText(1, 0, true, false, "支付方式:" + ticketBean.getPayType());
        }
        IcPrinter.getInstance(context).addText(2, 0, true, false, "船票號:" + ticketBean.getTicketNo());
        // The QR code is optional and uses the same size argument, 200, as the bus sale layout.
        if (isQRCode) {
            IcPrinter.getInstance(context).addQrCode(1, 200, ticketBean.getQRCodeInfo());
        }
        // Passenger name and ID number are printed without the labels the bus layouts put in front
        // of them; both must be non-empty for either to appear.
        if (!isPeriod) {
            if (!TextUtils.isEmpty(ticketBean.getPassengerName()) && !TextUtils.isEmpty(ticketBean.getPassengerNo())) {
                IcPrinter.getInstance(context).addText(1, 0, true, false, ticketBean.getPassengerName());
                IcPrinter.getInstance(context).addText(1, 0, true, false, ticketBean.getPassengerNo());
            }
            IcPrinter.getInstance(context).addText(1, 0, true, false, "僅限當日當班乘船,逾期作廢");
        }
        // The remark is prefixed with its own label here, and the bus schedule remark is not
        // printed at all in this method.
        if (!TextUtils.isEmpty(ticketBean.getRemark())) {
            IcPrinter.getInstance(context).addText(1, 0, true, false, "備註：" + ticketBean.getRemark());
        }
        // Standard footer: organisation, user name, dashed rule and feedLine(1).
        IcPrinter.getInstance(context).addText(1, 0, true, false, "售票機構：" + ticketBean.getOrgName());
        IcPrinter.getInstance(context).addText(1, 0, true, false, BaseApplication.Companion.getInstance().getUserName());
        IcPrinter.getInstance(context).addText(1, 1, true, false, "------------------------------");
        IcPrinter.getInstance(context).feedLine(1);
    }

    /**
     * 打印短线票
     *
     * @param ticketBean
     * @throws RemoteException
     */
    public static void printShortTicket(Context context, PrintTicketBean ticketBean) throws RemoteException {
        // This layout takes no flags, so it is fixed: it has no periodic, resign, passenger or
        // remark branches.
        IcPrinter.getInstance(context).addText(1, 2, true, false, ticketBean.getUnion());
        IcPrinter.getInstance(context).addText(1, 1, true, false, ticketBean.getTitle());
        IcPrinter.getInstance(context).addText(1, 1, true, false, ticketBean.getHead());
        IcPrinter.getInstance(context).addText(2, 1, true, false, ticketBean.getLine());
        IcPrinter.getInstance(context).addText(1, 0, true, false, "订单號：" + ticketBean.getOrderNo());

        // Port name is the only optional field in this method.
        if (!TextUtils.isEmpty(ticketBean.getPortName())) {
            IcPrinter.getInstance(context).addText(1, 0, true, false, "途经口岸：" + ticketBean.getPortName());
        }

        // The schedule name from getShortTicketName takes the place of boarding site, drop-off
        // site, bus number and seat number.
        IcPrinter.getInstance(context).addText(1, 0, true, false, "班次名称：" + ticketBean.getShortTicketName());

        IcPrinter.getInstance(context).addText(1, 0, true, false, "发车日期:");
        IcPrinter.getInstance(context).addText(2, 1, true, false, ticketBean.getDate());

        IcPrinter.getInstance(context).addText(1, 0, true, false, "车票类型:" + ticketBean.getTicketType());
        // Payment method has no guard here, so an empty value prints the bare label and a null
        // prints the label followed by null.
        IcPrinter.getInstance(context).addText(1, 0, true, false, "支付方式:" + ticketBean.getPayType());
        IcPrinter.getInstance(context).addText(2, 0, true, false, "車票號:" + ticketBean.getTicketNo());

        // The QR code is always added from getQRCodeInfo, followed by the validity notice, which
        // is also unconditional.
        IcPrinter.getInstance(context).addQrCode(1, 200, ticketBean.getQRCodeInfo());
        IcPrinter.getInstance(context).addText(1, 0, true, false, "僅限當日當班乘車,逾期作廢");
        IcPrinter.getInstance(context).addText(1, 0, true, false, "售票機構：" + ticketBean.getOrgName());
        IcPrinter.getInstance(context).addText(1, 0, true, false, BaseApplication.Companion.getInstance().getUserName());
        IcPrinter.getInstance(context).addText(1, 1, true, false, "------------------------------");
        IcPrinter.getInstance(context).feedLine(1);

    }

    /**
     * 保险打印小票
     *
     * @param ticketBean
     * @param bxBean
     * @param isPeriod
     * @throws RemoteException
     */
    public static void printBxNormalTicket(Context context, PrintTicketBean ticketBean, PrintBxBean bxBean, boolean isPeriod) throws RemoteException {

        // Prints the normal sale body, then a section from bxBean about travel status and ticket
        // checks. This method has no resign branch and no QR code.
        IcPrinter.getInstance(context).addText(1, 2, true, false, ticketBean.getUnion());
        IcPrinter.getInstance(context).addText(1, 1, true, false, ticketBean.getTitle());
        IcPrinter.getInstance(context).addText(1, 1, true, false, ticketBean.getHead());
        IcPrinter.getInstance(context).addText(2, 1, true, false, ticketBean.getLine());
        IcPrinter.getInstance(context).addText(1, 0, true, false, "订单號：" + ticketBean.getOrderNo());
        // The ticket part copies the non-resign path of printNormalTicket, including the periodic
        // and non-periodic branches.
        if (isPeriod) {
            IcPrinter.getInstance(context).addText(1, 0, true, false, "车票类型:" + ticketBean.getTicketType());
            IcPrinter.getInstance(context).addText(1, 0, true, false, "有效期至:" + ticketBean.getDate());
        } else {
            if (!TextUtils.isEmpty(ticketBean.getPortName())) {
                IcPrinter.getInstance(context).addText(1, 0, true, false, "途经口岸：" + ticketBean.getPortName());
            }
            if (!TextUtils.isEmpty(ticketBean.getDepartureTimeSec())) {
                IcPrinter.getInstance(context).addText(1, 0, true, false, "口岸发车时间：" + ticketBean.getDepartureTimeSec());
            }
            IcPrinter.getInstance(context).addText(1, 0, true, false, "上客点：" + ticketBean.getUpSite());
            IcPrinter.getInstance(context).addText(1, 0, true, false, "下客点：" + ticketBean.getDownSite());
            IcPrinter.getInstance(context).addText(1, 0, true, false, "发车日期:");
            IcPrinter.getInstance(context).addText(2, 1, true, false, ticketBean.getDate());
            IcPrinter.getInstance(context).addText(1, 0, true, false, "车票类型:" + ticketBean.getTicketType());
            IcPrinter.getInstance(context).addText(2, 0, true, false, "车次:" + ticketBean.getBusNo());
            IcPrinter.getInstance(context).addText(2, 0, true, false, "座號:" + ticketBean.getSeatNo());
        }
        // With no resign branch to suppress it, the payment method is printed whenever it is
        // non-empty.
        if (!TextUtils.isEmpty(ticketBean.getPayType())) {
            IcPrinter.getInstance(context).addText(1, 0, true, false, "支付方式:" + ticketBean.getPayType());
        }
        IcPrinter.getInstance(context).addText(2, 0, true, false, "車票號:" + ticketBean.getTicketNo());

        // The passenger block and validity notice follow the same rules as printNormalTicket: both
        // passenger fields non-empty, non-periodic only.
        if (!isPeriod) {
            if (!TextUtils.isEmpty(ticketBean.getPassengerName()) && !TextUtils.isEmpty(ticketBean.getPassengerNo())) {
                IcPrinter.getInstance(context).addText(1, 0, true, false, "乘车人：" + ticketBean.getPassengerName());
                IcPrinter.getInstance(context).addText(1, 0, true, false, "证件号：" + ticketBean.getPassengerNo());
            }
            IcPrinter.getInstance(context).addText(1, 0, true, false, "僅限當日當班乘車,逾期作廢");
        }
        if (!TextUtils.isEmpty(ticketBean.getRemark())) {
            IcPrinter.getInstance(context).addText(1, 0, true, false, ticketBean.getRemark());
        }
        if (!TextUtils.isEmpty(ticketBean.getBusScheduleRemark())) {
            IcPrinter.getInstance(context).addText(1, 0, true, false, ticketBean.getBusScheduleRemark());
        }
        // feedLine(1) is called here, between the ticket part and the bxBean part, and again at
        // the end, so this receipt calls it twice.
        IcPrinter.getInstance(context).feedLine(1);
        // TextUtils.equals compares null-safely. A status of "5" or "7" adds the travelled line,
        // and any other value, including null, adds nothing. For example, "7" prints the line and
        // "6" does not.
        if (TextUtils.equals("5", bxBean.getTicketStatus())
                || TextUtils.equals("7", bxBean.getTicketStatus())
        ) {
            IcPrinter.getInstance(context).addText(1, 0, true, false, "出行狀態：已出行");
        }
        // Each of the four check fields (time and operator for the first and the second segment)
        // is tested on its own. A receipt can therefore show a segment's time without its
        // operator, or the second segment without the first.
        if (!TextUtils.isEmpty(bxBean.getVerifyTimeS())) {
            IcPrinter.getInstance(context).addText(1, 0, true, false, "第壹段驗票時間：" + bxBean.getVerifyTimeS());
        }
        if (!TextUtils.isEmpty(bxBean.getVerifyOperNoS())) {
            IcPrinter.getInstance(context).addText(1, 0, true, false, "第壹段驗票員：" + bxBean.getVerifyOperNoS());
        }
        if (!TextUtils.isEmpty(bxBean.getVerifyTimeE())) {
            IcPrinter.getInstance(context).addText(1, 0, true, false, "第二段驗票時間：" + bxBean.getVerifyTimeE());
        }
        if (!TextUtils.isEmpty(bxBean.getVerifyOperNoE())) {
            IcPrinter.getInstance(context).addText(1, 0, true, false, "第二段驗票員：" + bxBean.getVerifyOperNoE());
        }
        // The shared footer follows the bxBean section, not the ticket section.
        IcPrinter.getInstance(context).addText(1, 0, true, false, "售票機構：" + ticketBean.getOrgName());
        IcPrinter.getInstance(context).addText(1, 0, true, false, BaseApplication.Companion.getInstance().getUserName());
        IcPrinter.getInstance(context).addText(1, 1, true, false, "------------------------------");
        IcPrinter.getInstance(context).feedLine(1);
    }

    /**
     * 普通（二维码、随车）--- 包车打印小票
     *
     * @param ticketBean
     * @param isQRCode   是否二维码
     * @param isPeriod   是否是定期票套版
     * @throws RemoteException
     */
    public static void printNormalTicketWithRental(Context context, PrintTicketBean ticketBean, boolean isQRCode, boolean isPeriod) throws RemoteException {

        // Group receipt: several ticket numbers are listed and one QR code covers them all. Seat
        // number, passenger block and resign handling are absent.
        IcPrinter.getInstance(context).addText(1, 2, true, false, ticketBean.getUnion());
        IcPrinter.getInstance(context).addText(1, 1, true, false, ticketBean.getTitle());
        IcPrinter.getInstance(context).addText(1, 1, true, false, ticketBean.getHead());
        IcPrinter.getInstance(context).addText(2, 1, true, false, ticketBean.getLine());
        IcPrinter.getInstance(context).addText(1, 0, true, false, "订单號：" + ticketBean.getOrderNo());
        // The non-periodic branch omits the seat number, since this layout lists several tickets.
        if (isPeriod) {
            IcPrinter.getInstance(context).addText(1, 0, true, false, "车票类型:" + ticketBean.getTicketType());
            IcPrinter.getInstance(context).addText(1, 0, true, false, "有效期至:" + ticketBean.getDate());
        } else {
            if (!TextUtils.isEmpty(ticketBean.getPortName())) {
                IcPrinter.getInstance(context).addText(1, 0, true, false, "途经口岸：" + ticketBean.getPortName());
            }
            if (!TextUtils.isEmpty(ticketBean.getDepartureTimeSec())) {
                IcPrinter.getInstance(context).addText(1, 0, true, false, "口岸发车时间：" + ticketBean.getDepartureTimeSec());
            }
            IcPrinter.getInstance(context).addText(1, 0, true, false, "上客点：" + ticketBean.getUpSite());
            IcPrinter.getInstance(context).addText(1, 0, true, false, "下客点：" + ticketBean.getDownSite());
            IcPrinter.getInstance(context).addText(1, 0, true, false, "发车日期:");
            IcPrinter.getInstance(context).addText(2, 1, true, false, ticketBean.getDate());
            IcPrinter.getInstance(context).addText(1, 0, true, false, "车票类型:" + ticketBean.getTicketType());
            IcPrinter.getInstance(context).addText(2, 0, true, false, "车次:" + ticketBean.getBusNo());
        }
        // The rental type line is a fixed string, and the payment method after it has no empty
        // check.
        IcPrinter.getInstance(context).addText(1, 0, true, false, "包车类型:【包车】");
        IcPrinter.getInstance(context).addText(1, 0, true, false, "支付方式:" + ticketBean.getPayType());

        // getTicketNoList is used without a null check, and an empty list skips both the heading
        // and the loop. The index runs from 1 to size and reads get(i - 1), so a list of A and B
        // adds "  1: A" then "  2: B".
        if (!ticketBean.getTicketNoList().isEmpty()) {
            IcPrinter.getInstance(context).addText(2, 0, true, false, "車票號:");
            for (int i = 1; i <= ticketBean.getTicketNoList().size(); i++) {
                IcPrinter.getInstance(context).addText(2, 0, true, false, "  " + i + ": " + ticketBean.getTicketNoList().get(i - 1));
            }
        }

        // The QR content here is getTicketNos rather than getQRCodeInfo, with size argument 300
        // instead of 200.
        if (isQRCode) {
            IcPrinter.getInstance(context).addQrCode(1, 300, ticketBean.getTicketNos());
        }

        // The validity notice is printed whether or not isPeriod is true, unlike
        // printNormalTicket.
        IcPrinter.getInstance(context).addText(1, 0, true, false, "僅限當日當班乘車,逾期作廢");

        // Both remarks are optional and printed without labels.
        if (!TextUtils.isEmpty(ticketBean.getRemark())) {
            IcPrinter.getInstance(context).addText(1, 0, true, false, ticketBean.getRemark());
        }
        if (!TextUtils.isEmpty(ticketBean.getBusScheduleRemark())) {
            IcPrinter.getInstance(context).addText(1, 0, true, false, ticketBean.getBusScheduleRemark());
        }

        // Standard footer ends the rental sale receipt.
        IcPrinter.getInstance(context).addText(1, 0, true, false, "售票機構：" + ticketBean.getOrgName());
        IcPrinter.getInstance(context).addText(1, 0, true, false, BaseApplication.Companion.getInstance().getUserName());
        IcPrinter.getInstance(context).addText(1, 1, true, false, "------------------------------");
        IcPrinter.getInstance(context).feedLine(1);
    }

    /**
     * 查询（二维码、随车）打印小票 ---包车
     *
     * @param ticketBean
     * @throws RemoteException
     */
    public static void printCheckTicketWithRental(Context context, PrintTicketBean ticketBean, boolean isPeriod) throws RemoteException {
        // Lookup layout for rental tickets: the header has no title, head or order number, and the
        // method prints no boarding site, payment method or validity notice.
        IcPrinter.getInstance(context).addText(1, 2, true, false, ticketBean.getUnion());
        IcPrinter.getInstance(context).addText(2, 1, true, false, ticketBean.getLine());
        // For periodic tickets only the expiry date is printed, as in printCheckTicket.
        if (isPeriod) {
            IcPrinter.getInstance(context).addText(1, 0, true, false, "有效期至:" + ticketBean.getDate());
        } else {
            if (!TextUtils.isEmpty(ticketBean.getPortName())) {
                IcPrinter.getInstance(context).addText(1, 0, true, false, "途经口岸：" + ticketBean.getPortName());
            }
            if (!TextUtils.isEmpty(ticketBean.getDepartureTimeSec())) {
                IcPrinter.getInstance(context).addText(1, 0, true, false, "口岸发车时间：" + ticketBean.getDepartureTimeSec());
            }
            IcPrinter.getInstance(context).addText(1, 0, true, false, "下客点：" + ticketBean.getDownSite());
            IcPrinter.getInstance(context).addText(1, 0, true, false, "发车日期:");
            IcPrinter.getInstance(context).addText(2, 1, true, false, ticketBean.getDate());
            IcPrinter.getInstance(context).addText(2, 0, true, false, "车次:" + ticketBean.getBusNo());
        }

        // The fixed rental type line is printed for periodic and non-periodic tickets alike.
        IcPrinter.getInstance(context).addText(1, 0, true, false, "包车类型:【包车】");

        if (!ticketBean.getTicketNoList().isEmpty()) {
            IcPrinter.getInstance(context).addText(2, 0, true, false, "車票號:");
            for (int i = 1; i <= ticketBean.getTicketNoList().size(); i++) {
                IcPrinter.getInstance(context).addText(2, 0, true, false, "  " + i + ": " + ticketBean.getTicketNoList().get(i - 1));
            }
        }

        // There is no isQRCode flag here, so the combined QR code from getTicketNos is always
        // added, using size argument 300.
        IcPrinter.getInstance(context).addQrCode(1, 300, ticketBean.getTicketNos());

        if (!TextUtils.isEmpty(ticketBean.getRemark())) {
            IcPrinter.getInstance(context).addText(1, 0, true, false, ticketBean.getRemark());
        }
        if (!TextUtils.isEmpty(ticketBean.getBusScheduleRemark())) {
            IcPrinter.getInstance(context).addText(1, 0, true, false, ticketBean.getBusScheduleRemark());
        }

        // Standard footer: organisation, user name, dashed rule and a final feedLine(1).
        IcPrinter.getInstance(context).addText(1, 0, true, false, "售票機構：" + ticketBean.getOrgName());
        IcPrinter.getInstance(context).addText(1, 0, true, false, BaseApplication.Companion.getInstance().getUserName());
        IcPrinter.getInstance(context).addText(1, 1, true, false, "------------------------------");
        IcPrinter.getInstance(context).feedLine(1);
    }

}
