/*
 * Carries the search fields of a 2004 request: departure and arrival city numbers, a departure
 * date, a time part, boarding and alighting station codes and an organisation code. Every field is
 * a String stored without checks, so format rules such as the date pattern are left to whoever
 * fills the bean.
 */
package com.melmerio.busticketsale.bean.req.req2004;

import com.melmerio.busticketsale.bean.Bean;

public class Req2004 extends Bean{
	private String DepartureCityNo;
	private String ArrivalCityNo;
	/*yyyy-MM-dd*/
	private String DepartureDate;
	private String TimePart;
	private String OnStationCode;
	private String OffStationCode;
	/**机构代码**/
	private String orgNo;
	
	public String getDepartureCityNo() {
		return DepartureCityNo;
	}
	
	public String getArrivalCityNo() {
		return ArrivalCityNo;
	}
	
	public String getDepartureDate() {
		return DepartureDate;
	}
	
	public String getTimePart() {
		return TimePart;
	}
	
	public String getOnStationCode() {
		return OnStationCode;
	}
	
	public String getOffStationCode() {
		return OffStationCode;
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
	 * @param 设置 departureDate
	 */
	
		    
	public void setDepartureDate(String departureDate) {
		DepartureDate = departureDate;
	}
	/**
	 * @param 设置 timePart
	 */
	
		    
	public void setTimePart(String timePart) {
		TimePart = timePart;
	}
	/**
	 * @param 设置 onStationCode
	 */
	
		    
	public void setOnStationCode(String onStationCode) {
		OnStationCode = onStationCode;
	}
	/**
	 * @param 设置 offStationCode
	 */
	
		    
	public void setOffStationCode(String offStationCode) {
		OffStationCode = offStationCode;
	}
	
	public String getOrgNo() {
		return orgNo;
	}
	/**
	 * @param 设置 orgNo
	 */
	
		    
	public void setOrgNo(String orgNo) {
		// Parameter and field are both named orgNo, so this. is required; without it the parameter
		// would be assigned to itself and the field would stay null, unlike the other setters
		// whose fields start with a capital letter.
		this.orgNo = orgNo;
	}
}
