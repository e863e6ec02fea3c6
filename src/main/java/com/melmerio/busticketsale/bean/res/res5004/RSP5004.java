/*
 * Holds one order record as 29 String fields, each with a plain getter and setter that store and
 * return the value unchanged. Nothing is parsed, trimmed or checked, and every field is null until
 * its setter runs. Accessor order differs from field order in places: the OrderType pair comes
 * after Remark, and ExtOrderNo's pair comes before OrderStatus's. No field is computed from
 * another, so related values such as dates, amounts and locations stay consistent only if callers
 * set them so.
 */
package com.melmerio.busticketsale.bean.res.res5004;

import com.melmerio.busticketsale.bean.Bean;

public class RSP5004 extends Bean
{
    /**
     * This order number and ExtOrderNo further down are separate fields; neither setter fills in
     * the other.
     */
    private String RentOrderNo;                             // Y    20  租车订单号
    private String OrderType;                             // Y    20  订单类型
    /**
     * The consumer identifier, contact name and phone are three independent values; setting one
     * does not clear or validate the others.
     */
    private String ConsumerID;                             // Y    32  租车人标识
    private String LinkMan;                             // Y    20  联系人
    private String ConsumerPhone;                         // Y    50  联系电话
    /**
     * Departure and arrival each have a city number, city name, site id and address, set one by
     * one, so a city number and name can disagree if only one is updated.
     */
    private String DepartCityNo;                        // Y    6   始发城市编号
    private String DepartCityName;                        // Y    40  始发城市名称
    private String DepartSiteId;                        // Y    30  始发地编号
    private String DepartAddress;                         // Y    255 始发地地址
    private String ArriveCityNo;                        // Y    6   到达城市编号
    private String ArriveCityName;                        // Y    30  到达城市名称
    private String ArriveSiteId;                        // Y    30  到达地编号
    private String ArriveAddress;                         // Y    255 到达地地址
    /**
     * Dates and times sit in four separate Strings, not combined values; nothing checks their
     * format or that the end comes after the start.
     */
    private String UseVehicleStartDate;                 // Y    10  用车开始日期
    private String UseVehicleEndDate;                     // Y    10  用车结束日期
    private String UseVehicleStartTime;                 // Y    5   用车开始时间
    private String UseVehicleEndTime;                     // Y    5   用车结束时间
    private String ViaPort;                             // N    255 途经地点
    /**
     * Held as text and never worked out from the start and end dates here, so changing the dates
     * leaves it as it was.
     */
    private String DailyVehicleVolume;                     // Y    5   用车天数
    /**
     * Category id and category name are independent Strings; nothing here maps one to the other.
     */
    private String VehicleCategoryId;                     // Y    2   车辆类别
    private String VehicleCategoryName;                 // Y    30  车辆类别名称
    /**
     * The amount is text with no decimal handling; any sum or comparison needs the caller to parse
     * it, and nothing in code ties it to Currency.
     */
    private String OrderAmount;                         // Y    10  订单金额
    private String Currency;                             // Y    3   币种
    /**
     * Schedule details and schedule info are two separate text fields; nothing combines them or
     * derives one from the other.
     */
    private String ScheduleDetails;                     // N    999 行程详情
    private String Remark;                                 // N    255 备注
    private String ScheduleInfo;                         // N    N   行程信息
    /**
     * Status and payment method are plain text; no set of allowed values is enforced here.
     */
    private String OrderStatus;                            // 订单状态
    private String ExtOrderNo;                            //租车订单外部订单号
    private String PayType;                            //支付方式

    /**
     * Getters return the stored reference directly; Strings are immutable, so callers cannot
     * change this object through a returned value.
     */
    public String getRentOrderNo() {
        return RentOrderNo;
    }

    /**
     * Setters accept any value, including null or empty, and overwrite the previous one without
     * checks.
     */
    public void setRentOrderNo(String rentOrderNo) {
        RentOrderNo = rentOrderNo;
    }

    public String getConsumerID() {
        return ConsumerID;
    }

    public void setConsumerID(String consumerID) {
        ConsumerID = consumerID;
    }

    public String getLinkMan() {
        return LinkMan;
    }

    public void setLinkMan(String linkMan) {
        LinkMan = linkMan;
    }

    public String getConsumerPhone() {
        return ConsumerPhone;
    }

    public void setConsumerPhone(String consumerPhone) {
        ConsumerPhone = consumerPhone;
    }

    public String getDepartCityNo() {
        return DepartCityNo;
    }

    public void setDepartCityNo(String departCityNo) {
        DepartCityNo = departCityNo;
    }

    public String getDepartCityName() {
        return DepartCityName;
    }

    public void setDepartCityName(String departCityName) {
        DepartCityName = departCityName;
    }

    public String getDepartSiteId() {
        return DepartSiteId;
    }

    public void setDepartSiteId(String departSiteId) {
        DepartSiteId = departSiteId;
    }

    public String getDepartAddress() {
        return DepartAddress;
    }

    public void setDepartAddress(String departAddress) {
        DepartAddress = departAddress;
    }

    public String getArriveCityNo() {
        return ArriveCityNo;
    }

    public void setArriveCityNo(String arriveCityNo) {
        ArriveCityNo = arriveCityNo;
    }

    public String getArriveCityName() {
        return ArriveCityName;
    }

    public void setArriveCityName(String arriveCityName) {
        ArriveCityName = arriveCityName;
    }

    public String getArriveSiteId() {
        return ArriveSiteId;
    }

    public void setArriveSiteId(String arriveSiteId) {
        ArriveSiteId = arriveSiteId;
    }

    public String getArriveAddress() {
        return ArriveAddress;
    }

    public void setArriveAddress(String arriveAddress) {
        ArriveAddress = arriveAddress;
    }

    public String getUseVehicleStartDate() {
        return UseVehicleStartDate;
    }

    public void setUseVehicleStartDate(String useVehicleStartDate) {
        UseVehicleStartDate = useVehicleStartDate;
    }

    public String getUseVehicleEndDate() {
        return UseVehicleEndDate;
    }

    public void setUseVehicleEndDate(String useVehicleEndDate) {
        UseVehicleEndDate = useVehicleEndDate;
    }

    public String getUseVehicleStartTime() {
        return UseVehicleStartTime;
    }

    public void setUseVehicleStartTime(String useVehicleStartTime) {
        UseVehicleStartTime = useVehicleStartTime;
    }

    public String getUseVehicleEndTime() {
        return UseVehicleEndTime;
    }

    public void setUseVehicleEndTime(String useVehicleEndTime) {
        UseVehicleEndTime = useVehicleEndTime;
    }

    /**
     * Returns null when no value was set; callers should handle that before using the text.
     */
    public String getViaPort() {
        return ViaPort;
    }

    public void setViaPort(String viaPort) {
        ViaPort = viaPort;
    }

    public String getDailyVehicleVolume() {
        return DailyVehicleVolume;
    }

    public void setDailyVehicleVolume(String dailyVehicleVolume) {
        DailyVehicleVolume = dailyVehicleVolume;
    }

    public String getVehicleCategoryId() {
        return VehicleCategoryId;
    }

    public void setVehicleCategoryId(String vehicleCategoryId) {
        VehicleCategoryId = vehicleCategoryId;
    }

    public String getVehicleCategoryName() {
        return VehicleCategoryName;
    }

    public void setVehicleCategoryName(String vehicleCategoryName) {
        VehicleCategoryName = vehicleCategoryName;
    }

    public String getOrderAmount() {
        return OrderAmount;
    }

    /**
     * Stores the amount text unchanged, so a value like "120.50" stays a String and is never
     * rounded here.
     */
    public void setOrderAmount(String orderAmount) {
        OrderAmount = orderAmount;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public String getScheduleDetails() {
        return ScheduleDetails;
    }

    public void setScheduleDetails(String scheduleDetails) {
        ScheduleDetails = scheduleDetails;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    /**
     * This pair sits apart from its field, which is declared second; accessor placement does not
     * affect behaviour.
     */
    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public String getScheduleInfo() {
        return ScheduleInfo;
    }

    public void setScheduleInfo(String scheduleInfo) {
        ScheduleInfo = scheduleInfo;
    }

    public String getExtOrderNo() {
        return ExtOrderNo;
    }

    public void setExtOrderNo(String extOrderNo) {
        ExtOrderNo = extOrderNo;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }
}
