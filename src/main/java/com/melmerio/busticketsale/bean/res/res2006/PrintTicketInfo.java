/*
 * Holds the printable details of one ticket in a 2006 response, all as strings. RSP2006 keeps a
 * list of these, and its getPrintTicketInfoList stamps every entry with one order number and pay
 * type. Most text fields start as empty strings, so their getters give "" rather than null until
 * set; the exceptions are noted where they are declared.
 */
package com.melmerio.busticketsale.bean.res.res2006;

import com.melmerio.busticketsale.bean.Bean;

public class PrintTicketInfo  extends Bean{
	/**
	 * SubHead and PrintTitle have no initializer and stay null until set.
	 */
	private String SubHead;
	private String PrintTitle;
	private String TicketNo = "";
	private String TicketType = "";
	private String TicketPrice = "";
	private String BusNo = "";
	private String SeatNo = "";
	private String DepartureCity = "";
	private String ArrivalCity = "";
	private String LoginIn = "";
	private String LoginOut = "";
	private String DepartureDate = "";
	private String DepartureTime = "";
	private String QRCodeInfo = "";
	/**
	 * Defaults to "2" when no currency is set.
	 */
	private String CurrencyType = "2";
	private String LoginInAddress = ""; 
	private String PortName = "";
	/**
	 * This field and the five after it, through EffectiveDate, have no initializer, so callers
	 * reading them should expect null.
	 */
	private String PortId; 
	private String PassengerName; 
	private String PassengerNo;
	private String Remark; //备注
	private String IsVoucher; 
	private String EffectiveDate;
	/**
	 * Set on every entry of a list by RSP2006.getPrintTicketInfoList, which passes the same order
	 * number to each; null before that call.
	 */
	private String orderNo ;
	/**
	 * Defaults to "2"; RSP2006.getPrintTicketInfoList overwrites it with the caller's pay type,
	 * including null if null is passed.
	 */
	private String payType = "2";
	/**
	 * This and DepartureTimeSec both default to empty strings.
	 */
	private String  BusScheduleRemark ="";
	private String  DepartureTimeSec ="";
	
	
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
	public String getLoginInAddress() {
		return LoginInAddress;
	}
	public void setLoginInAddress(String loginInAddress) {
		LoginInAddress = loginInAddress;
	}
	public String getCurrencyType() {
		return CurrencyType;
	}
	public void setCurrencyType(String currencyType) {
		CurrencyType = currencyType;
	}
	public String getIsVoucher() {
		return IsVoucher;
	}
	public void setIsVoucher(String isVoucher) {
		IsVoucher = isVoucher;
	}
	public String getEffectiveDate() {
		return EffectiveDate;
	}
	public void setEffectiveDate(String effectiveDate) {
		EffectiveDate = effectiveDate;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getTicketNo() {
		return TicketNo;
	}
	public void setTicketNo(String ticketNo) {
		TicketNo = ticketNo;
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
	public String getQRCodeInfo() {
		return QRCodeInfo;
	}
	public void setQRCodeInfo(String qRCodeInfo) {
		QRCodeInfo = qRCodeInfo;
	}
	public String getOrderNo() {
		return orderNo;
	}
	/**
	 * Writes through this because the parameter shares the field's lower-case name; without it the
	 * assignment would only reassign the parameter.
	 */
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getPayType() {
		return payType;
	}
	/**
	 * Needs this for the same reason as setOrderNo.
	 */
	public void setPayType(String payType) {
		this.payType = payType;
	}
	
	public String getBusScheduleRemark() {
		return BusScheduleRemark;
	}
	public void setBusScheduleRemark(String busScheduleRemark) {
		BusScheduleRemark = busScheduleRemark;
	}
	public String getDepartureTimeSec() {
		return DepartureTimeSec;
	}
	public void setDepartureTimeSec(String departureTimeSec) {
		DepartureTimeSec = departureTimeSec;
	}
	
}
