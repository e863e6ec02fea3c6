/*
 * Carries the same rental-order fields as Req5001 except ConsumerID: contact, route, usage dates
 * and times, service item, amount, currency, order type, schedule and order number. Each value is
 * a String that its setter stores as given, with no parsing, defaulting or cross-field checks.
 * Null or malformed text therefore reaches whoever reads the getters unchanged.
 */
package com.melmerio.busticketsale.bean.req.req5011;

import com.melmerio.busticketsale.bean.Bean;

public class Req5011 extends Bean{
	private String LinkMan;                 //联系人
	private String ConsumerPhone;           //联系人手机号
	private String DepartCityNo;            //出发地城市编号
	private String DepartAddress;           //出发地详细地址
	private String ArriveCityNo;            //抵达地城市编号
	private String ArriveAddress;           //抵达地详细地址
	/**
	 * The dates and the times of use are separate strings; no code here joins a date with its time
	 * or checks that the start comes before the end.
	 */
	private String UseVehicleStartDate;     //开始用车日期
	private String UseVehicleEndDate;       //结束用车日期
	private String UseVehicleStartTime;     //开始用车时间
	private String UseVehicleEndTime;       //结束用车时间
	private String ViaPort;                 //途经地点
	/**
	 * The vehicle count is text, so a value such as "3" is never turned into a number inside this
	 * class.
	 */
	private String DailyVehicleVolume;      //每日用车量
	private String VehicleCategoryId;       //服务项目编号
	/**
	 * The amount is in fen, so for example 8.05 in the main unit becomes "805"; the unit is given
	 * separately by Currency.
	 */
	private String OrderAmount;             //订单金额：分
	private String Currency;                //货币单位
	private String ScheduleDetails;         //特殊要求
	private String Remark;                  //备注
	/**
	 * The field accepts any string; only 0 for a dispatch order and 1 for a reservation are
	 * described.
	 */
	private String OrderType;               //0：派单 1：预约单
	/**
	 * This is read together with OrderType 1; the pattern gives fourteen digits, four for the year
	 * and two each for month, day, hour, minute and second.
	 */
	private String ScheduleInfo;            //预约单的预约时间：如：YYYYMMDDHHMMSS
	/**
	 * This is the order number; unlike Req5001, this class carries no ConsumerID next to it.
	 */
	private String RentOrderNo;             //订单号
	public String getLinkMan() {
		return LinkMan;
	}
	/**
	 * The parameter differs from the field only in the case of its first letter, and Java treats
	 * these as distinct names, so no this is needed.
	 */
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
	public String getRentOrderNo() {
		return RentOrderNo;
	}
	public void setRentOrderNo(String rentOrderNo) {
		RentOrderNo = rentOrderNo;
	}
	
}
