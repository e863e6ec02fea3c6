/*
 * Holds nineteen String fields for a request as plain get/set pairs that store values unchecked,
 * so unset fields stay null. Eight of them form Fst and Sec pairs for bus number, On and Off
 * station numbers and departure date.
 */
package com.melmerio.busticketsale.bean.req.req2014;

import com.melmerio.busticketsale.bean.Bean;

public class Req2014 extends Bean{
	/**
	 * The Sec fields are independent of their Fst counterparts; nothing here requires them to be
	 * set together or left null together.
	 */
	private String FstBusNo;
	private String SecBusNo;
	/**
	 * The ticket count is kept as a String, so callers must convert it before any arithmetic;
	 * nothing here checks that it is numeric.
	 */
	private String TicketNumStr;
	private String DepartureCityNo;
	private String ArrivalCityNo;
	private String FstOnStationNo;
	private String FstOffStationNo;
	private String SecOnStationNo;
	private String SecOffStationNo;
	private String FstDepartureDate;
	private String SecDepartureDate;
	private String Currency;
	/**
	 * The amount is a String rather than a number, so no rounding or arithmetic happens in this
	 * class, and Currency is likewise stored exactly as given.
	 */
	private String PreferentialAmount;
	/**
	 * SecTicketType has no Fst counterpart in this class.
	 */
	private String SecTicketType;
	private String UserNickName;
	private String UserTelNo;
	private String UseCarrierCode;
	private String CouponNo;
	/**
	 * The passenger data is one String that this class never parses, so its content, well-formed
	 * or not, is passed on exactly as it was set.
	 */
	private String PassengerPaperJson;
	/**
	 * These accessors come first even though the field is declared last among the fields.
	 */
	public String getPassengerPaperJson() {
		return PassengerPaperJson;
	}
	public void setPassengerPaperJson(String passengerPaperJson) {
		PassengerPaperJson = passengerPaperJson;
	}
	public String getFstBusNo() {
		return FstBusNo;
	}
	public void setFstBusNo(String fstBusNo) {
		FstBusNo = fstBusNo;
	}
	public String getSecBusNo() {
		return SecBusNo;
	}
	public void setSecBusNo(String secBusNo) {
		SecBusNo = secBusNo;
	}
	public String getTicketNumStr() {
		return TicketNumStr;
	}
	public void setTicketNumStr(String ticketNumStr) {
		TicketNumStr = ticketNumStr;
	}
	public String getDepartureCityNo() {
		return DepartureCityNo;
	}
	public void setDepartureCityNo(String departureCityNo) {
		DepartureCityNo = departureCityNo;
	}
	public String getArrivalCityNo() {
		return ArrivalCityNo;
	}
	public void setArrivalCityNo(String arrivalCityNo) {
		ArrivalCityNo = arrivalCityNo;
	}
	public String getFstOnStationNo() {
		return FstOnStationNo;
	}
	public void setFstOnStationNo(String fstOnStationNo) {
		FstOnStationNo = fstOnStationNo;
	}
	public String getFstOffStationNo() {
		return FstOffStationNo;
	}
	public void setFstOffStationNo(String fstOffStationNo) {
		FstOffStationNo = fstOffStationNo;
	}
	public String getSecOnStationNo() {
		return SecOnStationNo;
	}
	public void setSecOnStationNo(String secOnStationNo) {
		SecOnStationNo = secOnStationNo;
	}
	public String getSecOffStationNo() {
		return SecOffStationNo;
	}
	public void setSecOffStationNo(String secOffStationNo) {
		SecOffStationNo = secOffStationNo;
	}
	public String getFstDepartureDate() {
		return FstDepartureDate;
	}
	public void setFstDepartureDate(String fstDepartureDate) {
		FstDepartureDate = fstDepartureDate;
	}
	public String getSecDepartureDate() {
		return SecDepartureDate;
	}
	public void setSecDepartureDate(String secDepartureDate) {
		SecDepartureDate = secDepartureDate;
	}
	public String getCurrency() {
		return Currency;
	}
	public void setCurrency(String currency) {
		Currency = currency;
	}
	public String getPreferentialAmount() {
		return PreferentialAmount;
	}
	public void setPreferentialAmount(String preferentialAmount) {
		PreferentialAmount = preferentialAmount;
	}
	public String getSecTicketType() {
		return SecTicketType;
	}
	public void setSecTicketType(String secTicketType) {
		SecTicketType = secTicketType;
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
	public String getUseCarrierCode() {
		return UseCarrierCode;
	}
	public void setUseCarrierCode(String useCarrierCode) {
		UseCarrierCode = useCarrierCode;
	}
	public String getCouponNo() {
		return CouponNo;
	}
	public void setCouponNo(String couponNo) {
		CouponNo = couponNo;
	}
	
}
