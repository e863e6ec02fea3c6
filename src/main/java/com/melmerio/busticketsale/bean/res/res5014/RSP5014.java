/*
 * Holds one rent order's record: order numbers, the consumer's contact, departure and arrival
 * places, the span of vehicle use, vehicle category, amount and currency, schedule and status.
 * Every field is a String with a plain getter and setter, so values pass through exactly as given
 * and stay null until set. No method checks formats, ranges or how fields relate, so parsing and
 * consistency checks fall to the code that reads them.
 */
package com.melmerio.busticketsale.bean.res.res5014;

import com.melmerio.busticketsale.bean.Bean;

public class RSP5014 extends Bean{
	   private String RentOrderNo;
	   private String ConsumerID;
	   private String LinkMan;
	   
	   private String ConsumerPhone;
	   /**
	    * Each city is stored both as a number and as a name, set independently, so a caller
	    * changing one must change the other to keep them matching.
	    */
	   private String DepartCityNo;
	   private String DepartCityName;
	   private String DepartSiteId;
	   private String DepartAddress;
	   /**
	    * The arrive fields mirror the depart fields name for name, so the two groups read the same
	    * way.
	    */
	   private String ArriveCityNo;
	   private String ArriveCityName;
	   private String ArriveSiteId;
	   private String ArriveAddress;
	   /**
	    * Dates and times of use sit in separate fields, so a full start or end moment must be
	    * built from two values, and nothing checks that the end comes after the start.
	    */
	   private String UseVehicleStartDate;
	   private String UseVehicleEndDate;
	   
	   private String UseVehicleStartTime;
	   private String UseVehicleEndTime;
	   private String ViaPort;
	   /**
	    * Held as text, so any arithmetic on it needs parsing first.
	    */
	   private String DailyVehicleVolume;
	   private String VehicleCategoryId;
	   private String VehicleCategoryName;
	   /**
	    * The amount is text and carries no unit by itself, so it is only meaningful read together
	    * with Currency.
	    */
	   private String OrderAmount;
	   private String Currency;
	   
	   /**
	    * ScheduleDetails and ScheduleInfo are two separate fields; this class neither fills one
	    * from the other nor compares them.
	    */
	   private String ScheduleDetails;
	   private String Remark;
	   private String OrderType;
	   private String ScheduleInfo;
	   /**
	    * ExtOrderNo is a field of its own, separate from RentOrderNo; setting one never changes
	    * the other.
	    */
	   private String ExtOrderNo;
	   /**
	    * OrderStatus and PayType are free text; this class lists no allowed values, so compare
	    * them with equals.
	    */
	   private String OrderStatus;
	   private String PayType;
	   
	   /**
	    * Each accessor below reads or writes exactly one field and does nothing else, so setting
	    * null simply clears that field.
	    */
	   public String getRentOrderNo() {
		return RentOrderNo;
	}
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
