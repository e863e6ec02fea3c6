/*
 * Holds the fields of one request as plain strings, each with a matching getter and setter that
 * store and return the value unchanged. Nothing here validates, trims, parses or relates the
 * fields. Null, empty or malformed values pass straight through, so checks such as date ranges or
 * amounts are left to whoever fills or reads the object. The class extends Bean and is held, one
 * instance at a time, by the Body in the same package.
 */
package com.melmerio.busticketsale.bean.req.req5012;

import com.melmerio.busticketsale.bean.Bean;

public class Req5012 extends Bean {

///DepartCityNo      始发地点编码
///DepartAddress     出发地址
///ArriveCityNo      目的地编号
///ArriveAddress     目的地址
///UseVehicleStartDate            用车开始日期
///UseVehicleEndDate              用车结束日期
///UseVehicleStartTime            用车开始时间
///UseVehicleEndTime              用车结束时间
///ViaPort           途经港口
///DailyVehicleVolume             每日用车量
///VehicleCategoryId              用车类别编码
///OrderAmount       订单金额
///Currency          货币类型编码
///ScheduleDetails   乘车计划
///Remark            备注
///DepartSiteId      出发地点编号
///ArriveSiteId      到达地点编号
///PayType           支付类型
///PayOrderNo        支付订单号
///ScheduleInfo      行车计划
    private String RentOrderNo;
    /**
     * LinkMan and ConsumerPhone, like RentOrderNo above, have no entry in the field list comment.
     * They are free-form strings, with no format check on the phone value.
     */
    private String LinkMan;
    private String ConsumerPhone;
    private String DepartCityNo;
    private String DepartAddress;
    private String ArriveCityNo;
    private String ArriveAddress;
    /**
     * Start and end dates are stored apart from start and end times, as four independent strings.
     * Nothing ensures that the end falls after the start, or that a date is set whenever its time
     * is.
     */
    private String UseVehicleStartDate;
    private String UseVehicleEndDate;
    private String UseVehicleStartTime;
    private String UseVehicleEndTime;
    private String ViaPort;
    /**
     * DailyVehicleVolume is a String even though it names a count, so any numeric parsing happens
     * outside this class.
     */
    private String DailyVehicleVolume;
    private String VehicleCategoryId;
    /**
     * OrderAmount is text rather than a numeric type, so its decimal format and rounding are
     * whatever the caller writes. No code here links it to Currency.
     */
    private String OrderAmount;
    private String Currency;
    /**
     * ScheduleDetails and ScheduleInfo are separate strings, and neither is derived from the
     * other.
     */
    private String ScheduleDetails;
    private String Remark;
    private String DepartSiteId;
    private String ArriveSiteId;
    private String PayType;
    private String PayOrderNo;
    private String ScheduleInfo;



    public String getRentOrderNo() {
        return RentOrderNo;
    }

    public void setRentOrderNo(String rentOrderNo) {
        // The field name starts with a capital letter and the parameter does not, so the
        // unqualified assignment targets the field. The same holds for every setter below.
        RentOrderNo = rentOrderNo;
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

    public String getOrderAmount() {
        return OrderAmount;
    }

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

    public String getDepartSiteId() {
        return DepartSiteId;
    }

    public void setDepartSiteId(String departSiteId) {
        DepartSiteId = departSiteId;
    }

    public String getArriveSiteId() {
        return ArriveSiteId;
    }

    public void setArriveSiteId(String arriveSiteId) {
        ArriveSiteId = arriveSiteId;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String payType) {
        PayType = payType;
    }

    public String getPayOrderNo() {
        return PayOrderNo;
    }

    public void setPayOrderNo(String payOrderNo) {
        // The value is stored as given, and no relation to PayType is enforced.
        PayOrderNo = payOrderNo;
    }

    public String getScheduleInfo() {
        return ScheduleInfo;
    }

    public void setScheduleInfo(String scheduleInfo) {
        ScheduleInfo = scheduleInfo;
    }

}
