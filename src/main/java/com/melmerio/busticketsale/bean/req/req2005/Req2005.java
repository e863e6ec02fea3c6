/*
 * Holds the fields of a ticket booking request as Strings: bus and route identifiers, departure
 * date, the ticket tier string, currency, organisation, discount amount and coupon, passenger
 * papers JSON, user contact details and a carrier code. Setters store values unchanged and getters
 * return them, so nothing here parses TicketNumStr or PassengerPaperJson or checks the strings
 * against each other; those formats must be right when the caller builds them.
 */
package com.melmerio.busticketsale.bean.req.req2005;

import com.melmerio.busticketsale.bean.Bean;

/**
 * 票务预订 2005 请求bean 
 *
 */
public class Req2005 extends Bean{
	private String BusNo;
	/**票档信息数组，请输入如下格式字符串：[{票档代码,数量,优惠码},{票档代码,数量,优惠码}]*/
	private String TicketNumStr;
	private String DepartureCityNo;
	private String ArrivalCityNo;
	private String OnStationNo;
	private String OffStationNo;
	/**
	 * Unlike the 2004 request, no date pattern is noted for this field; it is kept as free text.
	 */
	private String DepartureDate;
	/**默认CNY **/
	private String Currency;
	private String OrgNo;
	/**优惠金额**/
	private String PreferentialAmount;
	/**请与乘客证件号码数组顺序保持一致**/
	private String PassengerPaperJson;
	private String UserNickName;
	private String UserTelNo;
	private String UseCarrierCode;
	/**来源于2020会员*/
	private String CouponNo;
	
	public String getCouponNo() {
		return CouponNo;
	}
	/**
	 * @param 设置 couponNo
	 */
	
		    
	public void setCouponNo(String couponNo) {
		CouponNo = couponNo;
	}
	
	public String getPassengerPaperJson() {
		return PassengerPaperJson;
	}
	
	/**
	 * @param 设置 passengerPaperJson
	 */
	
		    
	public void setPassengerPaperJson(String passengerPaperJson) {
		// Stored as raw text; no JSON parsing happens in this bean, so invalid JSON is not caught
		// here.
		PassengerPaperJson = passengerPaperJson;
	}
	
	public String getBusNo() {
		return BusNo;
	}
	
	/**
	 * @param 设置 busNo
	 */
	
		    
	public void setBusNo(String busNo) {
		BusNo = busNo;
	}
	
	public String getTicketNumStr() {
		return TicketNumStr;
	}
	
	public String getDepartureCityNo() {
		return DepartureCityNo;
	}
	
	public String getArrivalCityNo() {
		return ArrivalCityNo;
	}
	
	public String getOnStationNo() {
		return OnStationNo;
	}
	
	public String getOffStationNo() {
		return OffStationNo;
	}
	
	public String getDepartureDate() {
		return DepartureDate;
	}
	
	/**
	 * @param 设置 ticketNumStr
	 */
	
		    
	public void setTicketNumStr(String ticketNumStr) {
		// Stores the string as given; the bracketed format is not checked, so a malformed list is
		// returned unchanged by getTicketNumStr.
		TicketNumStr = ticketNumStr;
	}
	
	/**
	 * @param 设置 departureCityNo
	 */
	
		    
	public void setDepartureCityNo(String departureCityNo) {
		DepartureCityNo = departureCityNo;
	}
	
	/**
	 * @param 设置 arrivalCityNo
	 */
	
		    
	public void setArrivalCityNo(String arrivalCityNo) {
		ArrivalCityNo = arrivalCityNo;
	}
	
	/**
	 * @param 设置 onStationNo
	 */
	
		    
	public void setOnStationNo(String onStationNo) {
		OnStationNo = onStationNo;
	}
	
	/**
	 * @param 设置 offStationNo
	 */
	
		    
	public void setOffStationNo(String offStationNo) {
		OffStationNo = offStationNo;
	}
	
	/**
	 * @param 设置 departureDate
	 */
	
		    
	public void setDepartureDate(String departureDate) {
		DepartureDate = departureDate;
	}
	
	public String getCurrency() {
		return Currency;
	}
	/**
	 * @param 设置 currency
	 */
	
		    
	public void setCurrency(String currency) {
		// The field has no initializer, so getCurrency returns null until this setter runs; a null
		// argument is stored as is.
		Currency = currency;
	}
	
	public String getOrgNo() {
		return OrgNo;
	}
	/**
	 * @param 设置 orgNo
	 */
	
		    
	public void setOrgNo(String orgNo) {
		OrgNo = orgNo;
	}
	
	public String getPreferentialAmount() {
		return PreferentialAmount;
	}
	/**
	 * @param 设置 preferentialAmount
	 */
	
		    
	public void setPreferentialAmount(String preferentialAmount) {
		// The amount is kept as a String, so no numeric parsing or rounding happens here; whatever
		// text is set is exactly what the getter returns.
		PreferentialAmount = preferentialAmount;
	}
	
	public String getUserNickName() {
		return UserNickName;
	}
	/**
	 * @param 设置 userNickName
	 */
	
		    
	public void setUserNickName(String userNickName) {
		UserNickName = userNickName;
	}
	
	public String getUserTelNo() {
		return UserTelNo;
	}
	/**
	 * @param 设置 userTelNo
	 */
	
		    
	public void setUserTelNo(String userTelNo) {
		UserTelNo = userTelNo;
	}
	
	public String getUseCarrierCode() {
		return UseCarrierCode;
	}
	/**
	 * @param 设置 useCarrierCode
	 */
	
		    
	public void setUseCarrierCode(String useCarrierCode) {
		UseCarrierCode = useCarrierCode;
	}
	
}
