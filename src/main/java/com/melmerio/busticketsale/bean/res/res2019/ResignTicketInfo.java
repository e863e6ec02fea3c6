/*
 * Describes one changed ticket as strings: ticket, fare, bus and seat, boarding and alighting
 * points with Eng variants, departure date and time, passenger, print texts, remaining change
 * count and price extras. Most fields start as "" so an unset value reads empty rather than null;
 * TicketTypeDis, PrintTitle, SubHead, PassengerInstruction and SellOrgName start null, and
 * ResignNum starts at "0". Nothing is parsed or checked, so prices, dates and counts are text that
 * callers must parse. Each field has a plain getter and setter, and a setter can store null over
 * an empty default.
 */
package com.melmerio.busticketsale.bean.res.res2019;

import com.melmerio.busticketsale.bean.Bean;

public class ResignTicketInfo extends Bean {
    /**
     * 客票票号
     **/
    private String TicketNo = "";
    /**
     * 乘车区间
     **/
    private String TicketType = "";
    /**
     * 乘车区间等级描述
     **/
    private String TicketTypeDis;
    /**
     * 客票票价
     **/
    private String TicketPrice = "";
    /**
     * 客票货币
     **/
    private String Currency = "";
    /**
     * 车辆编号
     **/
    private String BusNo = "";
    /**
     * 座位号
     **/
    private String SeatNo = "";
    /**
     * 上车点
     **/
    private String DepartureCity = "";
    /**
     * 目的地
     **/
    private String ArrivalCity = "";
    /**
     * 标识
     **/
    private String PortId = "";
    /**
     * Pairs with PortId above and, like it, defaults to an empty string rather than null.
     */
    private String PortName = "";
    /**
     * The LoginIn group holds a name and an address, each with an Eng counterpart kept as a
     * separate string; nothing keeps the pairs consistent, so setting one does not update the
     * other.
     */
    private String LoginIn = "";
    private String LoginInEng = "";
    private String LoginInAddress = "";
    private String LoginInAddressEng = "";

    /**
     * Mirrors the LoginIn group field for field, with the same "" defaults and no link between a
     * value and its Eng twin.
     */
    private String LoginOut = "";
    private String LoginOutEng = "";
    private String LoginOutAddress = "";

    private String LoginOutAddressEng = "";


    /**
     * Free text with no format rules here; defaults to "" like the route fields.
     */
    private String BusScheduleRemark = "";
    /**
     * 乘车时间
     **/
    private String DepartureDate = "";
    /**
     * Kept apart from DepartureDate, so a full departure moment needs both strings combined by the
     * caller; DepartureTimeSec further down is a third, separate field.
     */
    private String DepartureTime = "";
    /**
     * 乘客证件号码
     **/
    private String PassengerNo = "";
    /**
     * 乘客姓名
     **/
    private String PassengerName = "";
    /**
     * Direction is free text with no set of allowed values here; it defaults to "".
     */
    private String Direction = "";
    /**
     * 二维码信息
     **/
    private String QRCodeInfo = "";
    /**
     * 打印标题
     **/
    private String PrintTitle;
    /**
     * 车票副标题(客票类型)
     **/
    private String SubHead;
    /**
     * 车票标注
     **/
    private String PassengerInstruction;
    /**
     * 发车时间
     **/
    private String DepartureTimeSec = "";
    /**
     * 剩余改签次数
     **/
    private String ResignNum = "0";
    /**
     * 紧密结合字段:车次的机构名称
     **/
    private String SellOrgName;
    /**
     * 紧密结合字段:票价差额
     **/
    private String PriceDiff = "";
    /**
     * 紧密结合字段:服务费
     **/
    private String ServiceCharge = "";

    public String getTicketNo() {
        return TicketNo;
    }

    /**
     * Setter parameters differ from fields only in the case of their first letter, which lets the
     * bare assignment reach the field; giving a parameter the field's exact name would make it
     * assign to itself.
     */
    public void setTicketNo(String ticketNo) {
        TicketNo = ticketNo;
    }

    public String getTicketType() {
        return TicketType;
    }

    public void setTicketType(String ticketType) {
        TicketType = ticketType;
    }

    public String getTicketTypeDis() {
        return TicketTypeDis;
    }

    public void setTicketTypeDis(String ticketTypeDis) {
        TicketTypeDis = ticketTypeDis;
    }

    /**
     * The price is text with no currency attached; pair it with Currency, which is set separately.
     */
    public String getTicketPrice() {
        return TicketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        TicketPrice = ticketPrice;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public String getBusNo() {
        return BusNo;
    }

    public void setBusNo(String busNo) {
        BusNo = busNo;
    }

    public String getSeatNo() {
        return SeatNo;
    }

    public void setSeatNo(String seatNo) {
        SeatNo = seatNo;
    }

    public String getDepartureCity() {
        return DepartureCity;
    }

    public void setDepartureCity(String departureCity) {
        DepartureCity = departureCity;
    }

    public String getArrivalCity() {
        return ArrivalCity;
    }

    public void setArrivalCity(String arrivalCity) {
        ArrivalCity = arrivalCity;
    }

    public String getPortId() {
        return PortId;
    }

    public void setPortId(String portId) {
        PortId = portId;
    }

    public String getPortName() {
        return PortName;
    }

    public void setPortName(String portName) {
        PortName = portName;
    }

    public String getLoginIn() {
        return LoginIn;
    }

    public void setLoginIn(String loginIn) {
        LoginIn = loginIn;
    }

    public String getLoginInEng() {
        return LoginInEng;
    }

    public void setLoginInEng(String loginInEng) {
        LoginInEng = loginInEng;
    }

    public String getLoginInAddress() {
        return LoginInAddress;
    }

    public void setLoginInAddress(String loginInAddress) {
        LoginInAddress = loginInAddress;
    }

    public String getLoginInAddressEng() {
        return LoginInAddressEng;
    }

    public void setLoginInAddressEng(String loginInAddressEng) {
        LoginInAddressEng = loginInAddressEng;
    }

    public String getLoginOut() {
        return LoginOut;
    }

    public void setLoginOut(String loginOut) {
        LoginOut = loginOut;
    }

    public String getLoginOutEng() {
        return LoginOutEng;
    }

    public void setLoginOutEng(String loginOutEng) {
        LoginOutEng = loginOutEng;
    }

    public String getLoginOutAddress() {
        return LoginOutAddress;
    }

    public void setLoginOutAddress(String loginOutAddress) {
        LoginOutAddress = loginOutAddress;
    }

    public String getLoginOutAddressEng() {
        return LoginOutAddressEng;
    }

    public void setLoginOutAddressEng(String loginOutAddressEng) {
        LoginOutAddressEng = loginOutAddressEng;
    }

    public String getBusScheduleRemark() {
        return BusScheduleRemark;
    }

    public void setBusScheduleRemark(String busScheduleRemark) {
        BusScheduleRemark = busScheduleRemark;
    }

    public String getPrintTitle() {
        return PrintTitle;
    }

    public void setPrintTitle(String printTitle) {
        PrintTitle = printTitle;
    }

    public String getSubHead() {
        return SubHead;
    }

    public void setSubHead(String subHead) {
        SubHead = subHead;
    }

    public String getPassengerInstruction() {
        return PassengerInstruction;
    }

    public void setPassengerInstruction(String passengerInstruction) {
        PassengerInstruction = passengerInstruction;
    }

    public String getPassengerNo() {
        return PassengerNo;
    }

    public void setPassengerNo(String passengerNo) {
        PassengerNo = passengerNo;
    }

    public String getPassengerName() {
        return PassengerName;
    }

    public void setPassengerName(String passengerName) {
        PassengerName = passengerName;
    }

    public String getDirection() {
        return Direction;
    }

    public void setDirection(String direction) {
        Direction = direction;
    }

    public String getQRCodeInfo() {
        return QRCodeInfo;
    }

    /**
     * This parameter shares the field's exact name, so this. is what makes the assignment reach
     * the field; dropping it would leave the field unchanged.
     */
    public void setQRCodeInfo(String QRCodeInfo) {
        this.QRCodeInfo = QRCodeInfo;
    }

    public String getDepartureDate() {
        return DepartureDate;
    }

    public void setDepartureDate(String departureDate) {
        DepartureDate = departureDate;
    }

    public String getDepartureTime() {
        return DepartureTime;
    }

    public void setDepartureTime(String departureTime) {
        DepartureTime = departureTime;
    }

    /**
     * SellOrgName has no default, unlike the price fields beside it, so it can read null.
     */
    public String getSellOrgName() {
        return SellOrgName;
    }

    public void setSellOrgName(String sellOrgName) {
        SellOrgName = sellOrgName;
    }

    public String getDepartureTimeSec() {
        return DepartureTimeSec;
    }

    public void setDepartureTimeSec(String departureTimeSec) {
        DepartureTimeSec = departureTimeSec;
    }

    /**
     * Returns "0" until set, so a ticket built without a count reads as having zero changes left;
     * the value stays text, so callers must parse it before arithmetic.
     */
    public String getResignNum() {
        return ResignNum;
    }

    public void setResignNum(String resignNum) {
        ResignNum = resignNum;
    }

    /**
     * PriceDiff and ServiceCharge default to "", not "0", so a caller that parses them as numbers
     * must handle the empty string first.
     */
    public String getPriceDiff() {
        return PriceDiff;
    }

    public void setPriceDiff(String priceDiff) {
        PriceDiff = priceDiff;
    }

    public String getServiceCharge() {
        return ServiceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        ServiceCharge = serviceCharge;
    }
}
