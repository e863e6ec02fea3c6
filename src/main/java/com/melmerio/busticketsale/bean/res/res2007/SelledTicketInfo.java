/*
 * Carries one ticket record as plain string properties for the ticket, its route and schedule, the
 * passenger, printing, verification and charge details, plus a boolean selection flag. Every field
 * has a getter that returns it as stored and a setter that overwrites it, with no checks, parsing
 * or conversion in between, so the object holds whatever the caller last assigned. Fields declared
 * with a default (mostly "") report that value until set, while the rest report null, so readers
 * must handle both.
 */
package com.melmerio.busticketsale.bean.res.res2007;

import com.melmerio.busticketsale.bean.Bean;

/**
 * Instances are mutable and unsynchronized, and nothing here ties one field to another, so related
 * values such as a code and its name must be kept consistent by whoever fills the object.
 */
public class SelledTicketInfo extends Bean{

	 /**
	  * Besides isChecked, this is the only field whose name starts lowercase, which is why its
	  * setter needs this. to reach it.
	  */
	 private String openSource;
	 private String IsRegsin;
	 private String IsVoucher;
	 /**
	  * Starts as "" rather than null, as do the other fields given "" below, so getTicketNo
	  * returns an empty string on a fresh object; a later setTicketNo(null) still stores null.
	  */
	 private String TicketNo="";
	 private String TicketTypeCode;
	 private String TicketType="";
	 /**
	  * The price is kept as text and never parsed here; a caller running Double.parseDouble on the
	  * default "" gets a NumberFormatException, so check for empty first.
	  */
	 private String TicketPrice="";
	 /**
	  * This is the only non-empty default: getCurrencyType returns "2" until setCurrencyType
	  * replaces it, and passing null replaces it with null.
	  */
	 private String CurrencyType="2"; 
	 private String TicketSeq;
	 private String PayTypeCode;
	 private String BusNo="";
	 private String SeatNo="";
	 private String DepartureCity="";
	 /**
	  * City numbers have no default, so on a new object getDepartureCityNo returns null while
	  * getDepartureCity returns "".
	  */
	 private String DepartureCityNo;
	 private String ArrivalCity="";
	 private String ArrivalCityNo;
	 /**
	  * This follows the same split as the city pair: the name fields read "" by default and the
	  * SiteNo fields read null.
	  */
	 private String LoginIn="";
	 private String LoginInSiteNo;
	 private String LoginOut="";
	 private String LoginOutSiteNo;	
	 /**
	  * Date and time are separate strings with no format enforced, so combining or comparing them
	  * is left to callers.
	  */
	 private String DepartureDate="";
	 private String DepartureTime="";
	 private String TicketStatus;
	 private String IsBack;
	 private String PortName="";
	 private String Remark;
	 private String BusScheduleRemark = "";
	 private String EffectDate;
	 private String QRCodeInfo = "";
	 /**
	  * PrintFlag and the other Print fields below have no default and read null until set.
	  */
	 private String PrintFlag;
	 private String PassengerName = "";
	 private String PassengerNo = "";
	 private String PrintHint;
	 private String PrintOper;
	 private String PrintOrg;
	 private String PrintDateTime;
	 private String SellOrgName;
	 /**
	  * Held apart from DepartureTime; setting either one leaves the other unchanged.
	  */
	 private String DepartureTimeSec = "" ;
	 private String OrderNo = "" ;
	 private String UserNickName = "" ;
	 private String UserTelNo = "" ;
	 private String SubHead ;
	 private String TicketTypeDis = "";
	 private String ChangeOrderNo = "";
	 private String PrintTitle;
	 /**
	  * The S and E verification pairs are four independent strings, all null until set.
	  */
	 private String VerifyTimeS;
	 private String VerifyOperNoS;
	 private String VerifyTimeE;
	 private String VerifyOperNoE;
	 private String ChangeRemark;
	 private String TicketChargeFlag = "";
	 private String TicketChargeKind;
	 /**
	  * Kept as a raw string; nothing here parses or validates it as JSON.
	  */
	 private String TicketChargeJson;
	 private String TicketChargeDesc;	 
	 /**
	  * A primitive boolean, so unlike the string fields it is never null and reads false until
	  * setChecked(true).
	  */
	 private boolean isChecked = false;//是否被选中
	 
	public String getPortName() {
		return PortName;
	}
	/**
	 * Parameter names start lowercase and the fields start uppercase, so the bare assignment
	 * writes the field; the same holds for every setter below that lacks this.
	 */
	public void setPortName(String portName) {
		PortName = portName;
	}
	public String getSubHead() {
		return SubHead;
	}
	public void setSubHead(String subHead) {
		SubHead = subHead;
	}
	
	public String getPrintTitle() {
		return PrintTitle;
	}
	public void setPrintTitle(String printTitle) {
		PrintTitle = printTitle;
	}
	public String getVerifyTimeS() {
		return VerifyTimeS;
	}
	public void setVerifyTimeS(String verifyTimeS) {
		VerifyTimeS = verifyTimeS;
	}
	public String getVerifyOperNoS() {
		return VerifyOperNoS;
	}
	public void setVerifyOperNoS(String verifyOperNoS) {
		VerifyOperNoS = verifyOperNoS;
	}
	public String getVerifyTimeE() {
		return VerifyTimeE;
	}
	public void setVerifyTimeE(String verifyTimeE) {
		VerifyTimeE = verifyTimeE;
	}
	public String getVerifyOperNoE() {
		return VerifyOperNoE;
	}
	public void setVerifyOperNoE(String verifyOperNoE) {
		VerifyOperNoE = verifyOperNoE;
	}
	public String getChangeRemark() {
		return ChangeRemark;
	}
	public void setChangeRemark(String changeRemark) {
		ChangeRemark = changeRemark;
	}
	public String getTicketNo() {
		return TicketNo;
	}
	public void setTicketNo(String ticketNo) {
		TicketNo = ticketNo;
	}
	public String getTicketTypeCode() {
		return TicketTypeCode;
	}
	public void setTicketTypeCode(String ticketTypeCode) {
		TicketTypeCode = ticketTypeCode;
	}
	public String getTicketType() {
		return TicketType;
	}
	public void setTicketType(String ticketType) {
		TicketType = ticketType;
	}
	public String getTicketPrice() {
		return TicketPrice;
	}
	public void setTicketPrice(String ticketPrice) {
		TicketPrice = ticketPrice;
	}
	public String getCurrencyType() {
		return CurrencyType;
	}
	public void setCurrencyType(String currencyType) {
		CurrencyType = currencyType;
	}
	public String getTicketSeq() {
		return TicketSeq;
	}
	public void setTicketSeq(String ticketSeq) {
		TicketSeq = ticketSeq;
	}
	public String getPayTypeCode() {
		return PayTypeCode;
	}
	public void setPayTypeCode(String payTypeCode) {
		PayTypeCode = payTypeCode;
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
	public String getDepartureCityNo() {
		return DepartureCityNo;
	}
	public void setDepartureCityNo(String departureCityNo) {
		DepartureCityNo = departureCityNo;
	}
	public String getArrivalCity() {
		return ArrivalCity;
	}
	public void setArrivalCity(String arrivalCity) {
		ArrivalCity = arrivalCity;
	}
	public String getArrivalCityNo() {
		return ArrivalCityNo;
	}
	public void setArrivalCityNo(String arrivalCityNo) {
		ArrivalCityNo = arrivalCityNo;
	}
	public String getLoginIn() {
		return LoginIn;
	}
	public void setLoginIn(String loginIn) {
		LoginIn = loginIn;
	}
	public String getLoginOut() {
		return LoginOut;
	}
	public void setLoginOut(String loginOut) {
		LoginOut = loginOut;
	}
	public String getLoginInSiteNo() {
		return LoginInSiteNo;
	}
	public void setLoginInSiteNo(String loginInSiteNo) {
		LoginInSiteNo = loginInSiteNo;
	}
	public String getLoginOutSiteNo() {
		return LoginOutSiteNo;
	}
	public void setLoginOutSiteNo(String loginOutSiteNo) {
		LoginOutSiteNo = loginOutSiteNo;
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
	public String getTicketStatus() {
		return TicketStatus;
	}
	public void setTicketStatus(String ticketStatus) {
		TicketStatus = ticketStatus;
	}
	public String getIsRegsin() {
		return IsRegsin;
	}
	public void setIsRegsin(String isRegsin) {
		IsRegsin = isRegsin;
	}
	public String getIsVoucher() {
		return IsVoucher;
	}
	public void setIsVoucher(String isVoucher) {
		IsVoucher = isVoucher;
	}
	public String getIsBack() {
		return IsBack;
	}
	public void setIsBack(String isBack) {
		IsBack = isBack;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getEffectDate() {
		return EffectDate;
	}
	public void setEffectDate(String effectDate) {
		EffectDate = effectDate;
	}
	public String getQRCodeInfo() {
		return QRCodeInfo;
	}
	/**
	 * The parameter is qRCodeInfo and the field is QRCodeInfo, and the case difference alone keeps
	 * this assignment pointing at the field.
	 */
	public void setQRCodeInfo(String qRCodeInfo) {
		QRCodeInfo = qRCodeInfo;
	}
	public String getPrintFlag() {
		return PrintFlag;
	}
	public void setPrintFlag(String printFlag) {
		PrintFlag = printFlag;
	}
	
	public String getOpenSource() {
		return openSource;
	}
	/**
	 * Here the parameter and the field share a name, so this. is required; without it the
	 * parameter would be assigned to itself and the field would stay null.
	 */
	public void setOpenSource(String openSource) {
		this.openSource = openSource;
	}
	
	public String getPassengerName() {
		return PassengerName;
	}
	public void setPassengerName(String passengerName) {
		PassengerName = passengerName;
	}
	public String getPassengerNo() {
		return PassengerNo;
	}
	public void setPassengerNo(String passengerNo) {
		PassengerNo = passengerNo;
	}
	
	public String getPrintHint() {
		return PrintHint;
	}
	public void setPrintHint(String printHint) {
		PrintHint = printHint;
	}
	
	public String getPrintOper() {
		return PrintOper;
	}
	public void setPrintOper(String printOper) {
		PrintOper = printOper;
	}
	public String getPrintOrg() {
		return PrintOrg;
	}
	public void setPrintOrg(String printOrg) {
		PrintOrg = printOrg;
	}
	public String getPrintDateTime() {
		return PrintDateTime;
	}
	public void setPrintDateTime(String printDateTime) {
		PrintDateTime = printDateTime;
	}
	
	public String getBusScheduleRemark() {
		return BusScheduleRemark;
	}
	public void setBusScheduleRemark(String busScheduleRemark) {
		BusScheduleRemark = busScheduleRemark;
	}
	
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
	
	public String getOrderNo() {
		return OrderNo;
	}
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
	public String getUserNickName() {
		return UserNickName;
	}
	public void setUserNickName(String userNickName) {
		UserNickName = userNickName;
	}
	public String getUserTelNo() {
		return UserTelNo;
	}
	public void setUserTelNo(String userTelNo) {
		UserTelNo = userTelNo;
	}
	public String getTicketTypeDis() {
		return TicketTypeDis;
	}
	public void setTicketTypeDis(String ticketTypeDis) {
		TicketTypeDis = ticketTypeDis;
	}
	public String getChangeOrderNo() {
		return ChangeOrderNo;
	}
	public void setChangeOrderNo(String changeOrderNo) {
		ChangeOrderNo = changeOrderNo;
	}
	public String getTicketChargeFlag() {
		return TicketChargeFlag;
	}
	public void setTicketChargeFlag(String ticketChargeFlag) {
		TicketChargeFlag = ticketChargeFlag;
	}
	public String getTicketChargeKind() {
		return TicketChargeKind;
	}
	public void setTicketChargeKind(String ticketChargeKind) {
		TicketChargeKind = ticketChargeKind;
	}
	public String getTicketChargeJson() {
		return TicketChargeJson;
	}
	public void setTicketChargeJson(String ticketChargeJson) {
		TicketChargeJson = ticketChargeJson;
	}
	public String getTicketChargeDesc() {
		return TicketChargeDesc;
	}
	public void setTicketChargeDesc(String ticketChargeDesc) {
		TicketChargeDesc = ticketChargeDesc;
	}
	/**
	 * Under JavaBeans naming, this boolean getter and setChecked form a property called checked,
	 * not isChecked.
	 */
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		// Overwrites the flag directly, so toggling needs a read first, as in
		// setChecked(!isChecked()).
		this.isChecked = isChecked;
	}
	
}
