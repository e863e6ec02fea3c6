/*
 * Turns server response objects for sales, rebookings, voucher tickets, online orders, short
 * tickets and multi-ticket purchases into one PrintTicketBean shape for printing. Each builder
 * creates a fresh bean and resolves the title and subhead through PrintDataUtil's fallback chain.
 * It then copies fields across, formatting the route, date, ticket type with price, and seat text
 * along the way. The builders differ mainly in where the order number, pay type and seller name
 * come from, and in which fields they leave unset. No state is kept between calls.
 */
package com.melmerio.busticketsale.pos;

import android.content.Context;
import android.text.TextUtils;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res2006.PrintTicketInfo;
import com.melmerio.busticketsale.bean.res.res2007.SelledTicketInfo;
import com.melmerio.busticketsale.bean.res.res2009.RSP2009;
import com.melmerio.busticketsale.bean.res.res2015.SetTicketInfo;
import com.melmerio.busticketsale.bean.res.res2019.ResignTicketInfo;
import com.melmerio.busticketsale.constants.AppConstants;
import com.melmerio.busticketsale.utils.DataUtils;
import com.melmerio.busticketsale.utils.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 车票打印 打印数据获取
 */
public class PrintTicketBeanUtils {

    /**
     * 购买车票打印
     * @param context
     * @param printTicketInfo
     * @param orderNo
     * @param payType
     * @return
     */
    public static PrintTicketBean getSingleBuyTicketPrintBean(Context context, PrintTicketInfo printTicketInfo, String orderNo, String payType) {
        // The order number and pay type come from the arguments, not from printTicketInfo. The
        // remark slot gets the bus schedule notice, and the seller is the logged-in user's
        // organisation name.
        PrintTicketBean printTicketBean = new PrintTicketBean();
        // An empty title or subhead on the ticket falls back to the user's settings and then to
        // the defaults for the operation type.
        String printTitle = PrintDataUtil.printTitle(context, printTicketInfo.getPrintTitle());
        String subHead = PrintDataUtil.getSubHead(printTicketInfo.getSubHead());

        printTicketBean.setTitle(printTitle);
        printTicketBean.setHead(subHead);
        // Date and time are joined with two spaces.
        String date = printTicketInfo.getDepartureDate() + "  " + printTicketInfo.getDepartureTime();
        printTicketBean.setLine(printTicketInfo.getDepartureCity() + "=>" + printTicketInfo.getArrivalCity());
        printTicketBean.setOrderNo(orderNo);
        printTicketBean.setPortName(printTicketInfo.getPortName());
        printTicketBean.setUpSite(printTicketInfo.getLoginIn());
        printTicketBean.setDownSite(printTicketInfo.getLoginOut());
        printTicketBean.setDate(date);
        // The format is ticket type, two spaces, price, then currency name. For example, type
        // "成人", price "100" and currency "1" give "成人  100人民币".
        String ticketType = printTicketInfo.getTicketType()+ "  " + printTicketInfo.getTicketPrice() + PrintDataUtil.getCurrency(printTicketInfo.getCurrencyType());
        printTicketBean.setTicketType(ticketType);
        printTicketBean.setBusNo(printTicketInfo.getBusNo());
        printTicketBean.setSeatNo(PrintDataUtil.getSeatNo(printTicketInfo.getSeatNo()));
        // The raw pay-type code is turned into display text by DataUtils.
        printTicketBean.setPayType(DataUtils.INSTANCE.getPayType(payType));
        printTicketBean.setTicketNo(printTicketInfo.getTicketNo());
        printTicketBean.setQRCodeInfo(printTicketInfo.getQRCodeInfo());
        printTicketBean.setPassengerName(printTicketInfo.getPassengerName());
        printTicketBean.setPassengerNo(printTicketInfo.getPassengerNo());
        printTicketBean.setRemark(printTicketInfo.getBusScheduleRemark());  // 通告
        // The seller name is read from the application's current user when the bean is built, so
        // it reflects whoever is logged in at that moment.
        printTicketBean.setOrgName(BaseApplication.Companion.getInstance().getUserInfo().getOrgName());  // 售票员
        printTicketBean.setDepartureTimeSec(printTicketInfo.getDepartureTimeSec());

        return printTicketBean;
    }

    /**
     * 购买车票打印(双人单票)
     * @param context
     * @param printTicketInfo
     * @return
     */
    public static PrintTicketBean getDoubleBuyTicketPrintBean(Context context, PrintTicketInfo printTicketInfo) {
        // Unlike the single-ticket builder, this one reads the order number and pay type from
        // printTicketInfo and sets no date. The general remark and the bus schedule remark go into
        // separate fields.
        PrintTicketBean printTicketBean = new PrintTicketBean();

        String printTitle = PrintDataUtil.printTitle(context, printTicketInfo.getPrintTitle());
        String subHead = PrintDataUtil.getSubHead(printTicketInfo.getSubHead());
        printTicketBean.setTitle(printTitle);
        printTicketBean.setHead(subHead);
        printTicketBean.setLine(printTicketInfo.getDepartureCity() + "=>" + printTicketInfo.getArrivalCity());
        printTicketBean.setOrderNo(printTicketInfo.getOrderNo());
        printTicketBean.setPortName(printTicketInfo.getPortName());
        printTicketBean.setUpSite(printTicketInfo.getLoginIn());
        printTicketBean.setDownSite(printTicketInfo.getLoginOut());
        String ticketType = printTicketInfo.getTicketType()+ "  " + printTicketInfo.getTicketPrice() + PrintDataUtil.getCurrency(printTicketInfo.getCurrencyType());
        printTicketBean.setTicketType(ticketType);
        printTicketBean.setBusNo(printTicketInfo.getBusNo());
        printTicketBean.setSeatNo(PrintDataUtil.getSeatNo(printTicketInfo.getSeatNo()));
        printTicketBean.setPayType(DataUtils.INSTANCE.getPayType(printTicketInfo.getPayType()));
        printTicketBean.setTicketNo(printTicketInfo.getTicketNo());
        printTicketBean.setQRCodeInfo(printTicketInfo.getQRCodeInfo());
        printTicketBean.setPassengerName(printTicketInfo.getPassengerName());
        printTicketBean.setPassengerNo(printTicketInfo.getPassengerNo());
        printTicketBean.setRemark(printTicketInfo.getRemark());
        printTicketBean.setBusScheduleRemark(printTicketInfo.getBusScheduleRemark());
        printTicketBean.setOrgName(BaseApplication.Companion.getInstance().getUserInfo().getOrgName());  // 售票员
        printTicketBean.setDepartureTimeSec(printTicketInfo.getDepartureTimeSec());

        return printTicketBean;
    }


    /**
     * 改签车票 打印
     * @param context
     * @param rsp
     * @return
     */
    public static PrintTicketBean getChangeTicketPrintBean(Context context, RSP2009 rsp) {
        // Builds a rebooking ticket. The order slot holds the rebooking order number, the seller
        // comes from the response's seller organisation instead of the logged-in user, and no pay
        // type is set.
        PrintTicketBean printTicketBean = new PrintTicketBean();
        String printTitle = PrintDataUtil.printTitle(context, rsp.getPrintTitle());
        String subHead = PrintDataUtil.getSubHead(rsp.getSubHead());
        // A single space separates date and time here, unlike the two spaces used by the purchase
        // builders.
        String date = rsp.getDepartureDate() + " " + rsp.getDepartureTime();
        printTicketBean.setTitle(printTitle);
        printTicketBean.setHead(subHead);
        printTicketBean.setLine(rsp.getDepartureCity() + "=>" + rsp.getArrivalCity());
        printTicketBean.setOrderNo(rsp.getResignOrderNo());   // 改签单号
        printTicketBean.setPortName(rsp.getPortName());
        printTicketBean.setUpSite(rsp.getLoginIn());
        printTicketBean.setDownSite(rsp.getLoginOut());
        printTicketBean.setDate(date);
        String ticketType = rsp.getTicketType() + "  " + rsp.getTicketPrice() + PrintDataUtil.getCurrency(rsp.getCurrency());
        printTicketBean.setTicketType(ticketType);
        printTicketBean.setBusNo(rsp.getBusNo());
        printTicketBean.setSeatNo(PrintDataUtil.getSeatNo(rsp.getSeatNo()));
        printTicketBean.setTicketNo(rsp.getTicketNo());
        printTicketBean.setQRCodeInfo(rsp.getQRCodeInfo());
        printTicketBean.setPassengerName(rsp.getPassengerName());
        printTicketBean.setPassengerNo(rsp.getPassengerNo());
        printTicketBean.setOrgName(rsp.getSellOrgName());  // 售票员
        printTicketBean.setDepartureTimeSec(rsp.getDepartureTimeSec());
        // Any value other than "0", including null, passes through unchanged.
        printTicketBean.setResignNum(TextUtils.equals("0", rsp.getResignNum()) ? "" : rsp.getResignNum());  // 改签次数，为0时不显示
        printTicketBean.setPriceDiff(rsp.getPriceDiff());   // 差价
        // An empty or null charge prints as "". Otherwise the charge currency, which is separate
        // from the ticket currency, is appended, so "5" with code "4" gives "5澳门币". The price
        // difference above is copied with no currency suffix.
        printTicketBean.setServiceCharge(TextUtils.isEmpty(rsp.getServiceCharge())?"":rsp.getServiceCharge() + PrintDataUtil.getCurrency(rsp.getChargeCurrency()));  // 手续费
        return printTicketBean;
    }

    /**
     * 多张车票改签
     * @param context
     * @param orderNo
     * @param chargeCurrency
     * @param printTicketInfo
     * @return
     */
    public static PrintTicketBean getBatchChangeTicketPrintBean(Context context, String orderNo, String chargeCurrency, ResignTicketInfo printTicketInfo) {
        // Uses the same layout as getChangeTicketPrintBean for one entry of a multi-ticket
        // rebooking. The rebooking order number and the service-charge currency come from the
        // caller rather than from the ticket.
        PrintTicketBean printTicketBean = new PrintTicketBean();

        String printTitle = PrintDataUtil.printTitle(context, printTicketInfo.getPrintTitle());
        String subHead = PrintDataUtil.getSubHead(printTicketInfo.getSubHead());
        String date = printTicketInfo.getDepartureDate() + " " + printTicketInfo.getDepartureTime();

        printTicketBean.setTitle(printTitle);
        printTicketBean.setHead(subHead);
        printTicketBean.setLine(printTicketInfo.getDepartureCity() + "=>" + printTicketInfo.getArrivalCity());
        printTicketBean.setOrderNo(orderNo);   // 改签单号
        printTicketBean.setPortName(printTicketInfo.getPortName());
        printTicketBean.setUpSite(printTicketInfo.getLoginIn());
        printTicketBean.setDownSite(printTicketInfo.getLoginOut());
        printTicketBean.setDate(date);
        String ticketType = printTicketInfo.getTicketType() + "  " + printTicketInfo.getTicketPrice() + PrintDataUtil.getCurrency(printTicketInfo.getCurrency());
        printTicketBean.setTicketType(ticketType);
        printTicketBean.setBusNo(printTicketInfo.getBusNo());
        printTicketBean.setSeatNo(PrintDataUtil.getSeatNo(printTicketInfo.getSeatNo()));
        printTicketBean.setTicketNo(printTicketInfo.getTicketNo());
        printTicketBean.setQRCodeInfo(printTicketInfo.getQRCodeInfo());
        printTicketBean.setPassengerName(printTicketInfo.getPassengerName());
        printTicketBean.setPassengerNo(printTicketInfo.getPassengerNo());
        printTicketBean.setOrgName(printTicketInfo.getSellOrgName());  // 售票员
        printTicketBean.setDepartureTimeSec(printTicketInfo.getDepartureTimeSec());
        printTicketBean.setResignNum(TextUtils.equals("0", printTicketInfo.getResignNum()) ? "" : printTicketInfo.getResignNum());  // 改签次数，为0时不显示
        printTicketBean.setPriceDiff(printTicketInfo.getPriceDiff());   // 差价
        // With no charge the field is "", so the charge currency argument is ignored.
        printTicketBean.setServiceCharge(TextUtils.isEmpty(printTicketInfo.getServiceCharge()) ? "" : printTicketInfo.getServiceCharge() + PrintDataUtil.getCurrency(chargeCurrency));

        return printTicketBean;
    }


    /**
     * 购买车票打印
     * @param context
     * @param setTicketInfo
     * @param orderNo    订单号
     * @param payType    支付方式
     * @return
     */
    public static PrintTicketBean getFreeTypeTicketPrintBean(Context context, SetTicketInfo setTicketInfo, String orderNo, String payType) {
        PrintTicketBean printTicketBean = new PrintTicketBean();
        // The title and subhead come from the logged-in user's settings rather than the ticket, so
        // PrintDataUtil uses its built-in defaults only when those settings are empty.
        String printTitle = PrintDataUtil.printTitle(context, BaseApplication.Companion.getInstance().getUserInfo().getPrintTitle());
        String subHead = PrintDataUtil.getSubHead(BaseApplication.Companion.getInstance().getUserInfo().getSubHead());
        // The effective date is converted from yyyyMMdd to yyyy-MM-dd and fills the date slot,
        // where other builders put the departure date.
        String effectiveDate = DateUtils.INSTANCE.format(setTicketInfo.getEffectiveDate(), "yyyyMMdd", "yyyy-MM-dd");
        printTicketBean.setTitle(printTitle);
        printTicketBean.setHead(subHead);
        printTicketBean.setLine(setTicketInfo.getDepartCity() + "=>" + setTicketInfo.getArriveCity());
        printTicketBean.setOrderNo(orderNo);
        printTicketBean.setDate(effectiveDate);
        // Only one space follows the ticket type in this builder.
        String ticketType = setTicketInfo.getTicketType() + " " + setTicketInfo.getTicketPrice() + PrintDataUtil.getCurrency(setTicketInfo.getCurrency());
        printTicketBean.setTicketType(ticketType);
        printTicketBean.setPayType(DataUtils.INSTANCE.getPayType(payType));
        // The voucher number fills the ticket-number slot. The bus, seat, port, stop and passenger
        // fields stay unset.
        printTicketBean.setTicketNo(setTicketInfo.getVoucherNo());
        printTicketBean.setQRCodeInfo(setTicketInfo.getQRCodeInfo());
        printTicketBean.setRemark(setTicketInfo.getRemark());  // 通告
        printTicketBean.setOrgName(BaseApplication.Companion.getInstance().getUserInfo().getOrgName());  // 售票员

        return printTicketBean;
    }

    /**
     * 网购车票打印
     * @param context
     * @param ticketInfo
     * @param mOrderCode
     * @return
     */
    public static PrintTicketBean getNetTicketBean(Context context, SelledTicketInfo ticketInfo, String mOrderCode) {
        // For an online-order ticket, the order number and seller come from ticketInfo. No date or
        // pay type is set.
        PrintTicketBean printTicketBean = new PrintTicketBean();
        String printTitle = PrintDataUtil.printTitle(context, ticketInfo.getPrintTitle());
        String subHead = PrintDataUtil.getSubHead(ticketInfo.getSubHead());
        printTicketBean.setTitle(printTitle);
        printTicketBean.setHead(subHead);
        printTicketBean.setLine(ticketInfo.getDepartureCity() + "=>" + ticketInfo.getArrivalCity());
        printTicketBean.setOrderNo(ticketInfo.getOrderNo());
        printTicketBean.setPortName(ticketInfo.getPortName());
        printTicketBean.setUpSite(ticketInfo.getLoginIn());
        printTicketBean.setDownSite(ticketInfo.getLoginOut());
        String ticketType = ticketInfo.getTicketType() + "  " + ticketInfo.getTicketPrice() + PrintDataUtil.getCurrency(ticketInfo.getCurrencyType());
        printTicketBean.setTicketType(ticketType);
        printTicketBean.setBusNo(ticketInfo.getBusNo());
        printTicketBean.setSeatNo(PrintDataUtil.getSeatNo(ticketInfo.getSeatNo()));
        printTicketBean.setTicketNo(ticketInfo.getTicketNo());
        printTicketBean.setQRCodeInfo(ticketInfo.getQRCodeInfo());
        printTicketBean.setPassengerName(ticketInfo.getPassengerName());
        printTicketBean.setPassengerNo(ticketInfo.getPassengerNo());
        printTicketBean.setRemark(ticketInfo.getRemark());
        printTicketBean.setOrgName(ticketInfo.getSellOrgName());  // 售票员
        printTicketBean.setDepartureTimeSec(ticketInfo.getDepartureTimeSec());
        return printTicketBean;
    }

    /**
     * 打印短客
     * @param context
     * @param printTicketInfo
     * @param orderNo
     * @param payType
     * @param shortTicketName
     * @return
     */
    public static PrintTicketBean getShortPrintBean(Context context, PrintTicketInfo printTicketInfo, String orderNo, String payType, String shortTicketName) {
        // For a short ticket, the bean carries the caller's shortTicketName and prints only the
        // departure date, with no time. The seat, stop and passenger fields stay unset.
        PrintTicketBean printTicketBean = new PrintTicketBean();
        String printTitle = PrintDataUtil.printTitle(context, printTicketInfo.getPrintTitle());
        String subHead = PrintDataUtil.getSubHead(printTicketInfo.getSubHead());
        printTicketBean.setTitle(printTitle);
        printTicketBean.setHead(subHead);
        printTicketBean.setLine(printTicketInfo.getDepartureCity() + "=>" + printTicketInfo.getArrivalCity());
        printTicketBean.setOrderNo(orderNo);
        printTicketBean.setPortName(printTicketInfo.getPortName());
        printTicketBean.setShortTicketName(shortTicketName);
        // The departure time is left out on purpose here, unlike the other purchase builders.
        String date = printTicketInfo.getDepartureDate();
        printTicketBean.setDate(date);
        String ticketType = printTicketInfo.getTicketType()+ "  " + printTicketInfo.getTicketPrice() + PrintDataUtil.getCurrency(printTicketInfo.getCurrencyType());
        printTicketBean.setTicketType(ticketType);
        printTicketBean.setBusNo(printTicketInfo.getBusNo());
        printTicketBean.setPayType(DataUtils.INSTANCE.getPayType(payType));
        printTicketBean.setTicketNo(printTicketInfo.getTicketNo());
        printTicketBean.setQRCodeInfo(printTicketInfo.getQRCodeInfo());
        printTicketBean.setRemark(printTicketInfo.getBusScheduleRemark());  // 通告
        printTicketBean.setOrgName(BaseApplication.Companion.getInstance().getUserInfo().getOrgName());  // 售票员

        return printTicketBean;
    }

    /**
     * 购买车票时 有附带季票（打印左右)
     * @param context
     * @param printTicketInfo
     * @param orderNo
     * @param payType
     * @return
     */
    public static PrintTicketBean getSingleTicketWithRentalPrintBean(Context context, ArrayList<PrintTicketInfo> printTicketInfo, String orderNo, String payType) {
        // printTicketInfo must hold at least one entry. The first entry supplies every shared
        // field, and the whole list is used only for the total price and the joined ticket
        // numbers.
        PrintTicketBean printTicketBean = new PrintTicketBean();
        PrintTicketInfo printTicketBean1 = printTicketInfo.get(0);

        String printTitle = PrintDataUtil.printTitle(context, printTicketBean1.getPrintTitle());
        String subHead = PrintDataUtil.getSubHead(printTicketBean1.getSubHead());

        printTicketBean.setTitle(printTitle);
        printTicketBean.setHead(subHead);
        printTicketBean.setLine(printTicketBean1.getDepartureCity() + "=>" + printTicketBean1.getArrivalCity());
        printTicketBean.setOrderNo(orderNo);
        printTicketBean.setPortName(printTicketBean1.getPortName());
        printTicketBean.setUpSite(printTicketBean1.getLoginIn());
        printTicketBean.setDownSite(printTicketBean1.getLoginOut());
        String date = printTicketBean1.getDepartureDate() + "  " + printTicketBean1.getDepartureTime();
        printTicketBean.setDate(date);
        // The price slot shows the first ticket's price multiplied by the number of entries, not
        // each ticket's own price.
        String ticketType = printTicketBean1.getTicketType()+ "  " + getTicketTotalPrice(printTicketInfo) + PrintDataUtil.getCurrency(printTicketBean1.getCurrencyType());
        printTicketBean.setTicketType(ticketType);
        printTicketBean.setBusNo(printTicketBean1.getBusNo());
        printTicketBean.setSeatNo(PrintDataUtil.getSeatNo(printTicketBean1.getSeatNo()));
        printTicketBean.setPayType(DataUtils.INSTANCE.getPayType(payType));
        // No single ticket number or QR code is set; the bean carries the joined ticketNos string
        // instead.
        printTicketBean.setTicketNos(getTicketNos(printTicketInfo));
        printTicketBean.setPassengerName(printTicketBean1.getPassengerName());
        printTicketBean.setPassengerNo(printTicketBean1.getPassengerNo());
        printTicketBean.setRemark(printTicketBean1.getBusScheduleRemark());  // 通告
        printTicketBean.setOrgName(BaseApplication.Companion.getInstance().getUserInfo().getOrgName());  // 售票员
        printTicketBean.setDepartureTimeSec(printTicketBean1.getDepartureTimeSec());

        return printTicketBean;
    }

    /**
     * Multiplies the first entry's price by the list size using BigDecimal, which keeps the first
     * price's scale: "50.00" with three entries gives "150.00". The price string must parse as a
     * decimal, or the BigDecimal constructor throws NumberFormatException.
     */
    private static String getTicketTotalPrice(ArrayList<PrintTicketInfo> printTicketInfo) {
        BigDecimal ticketTotalPrice = new BigDecimal(printTicketInfo.get(0).getTicketPrice());
        BigDecimal totalPrice = ticketTotalPrice.multiply(new BigDecimal(printTicketInfo.size()));
        return totalPrice.toString();
    }

    /**
     * Writes the rental-ticket prefix from AppConstants, then every ticket number separated by
     * commas with no trailing comma. Numbers T1 and T2 give the prefix plus "T1,T2", and an empty
     * list gives the prefix alone.
     */
    private static String getTicketNos(ArrayList<PrintTicketInfo> printTicketInfo) {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append(AppConstants.INSTANCE.getRental_Ticket());
        for (int i=0; i<printTicketInfo.size(); i++) {
            sBuffer.append(printTicketInfo.get(i).getTicketNo());
            if (i != printTicketInfo.size()-1) {
                sBuffer.append(",");
            }
        }
        return sBuffer.toString();
    }

    /**
     * Collects the ticket numbers in list order. An empty list gives an empty list.
     */
    private static ArrayList<String> getTicketNoList(ArrayList<PrintTicketInfo> printTicketInfo) {
        ArrayList<String> ticketNos = new ArrayList<>();
        for (int i=0; i<printTicketInfo.size(); i++) {
            ticketNos.add(printTicketInfo.get(i).getTicketNo());
        }
        return ticketNos;
    }


}
