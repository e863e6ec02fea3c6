/*
 * Describes one bus entry in a 2004 payload, covering route cities and stations, departure date
 * and time, remaining tickets, prices and remarks. RSP2004 keeps a list of these. Each field is
 * reached through a plain getter and setter with no checks or conversion. Most fields are null
 * until set, but the four station fields start as empty strings and RealNameType starts at zero.
 */
package com.melmerio.busticketsale.bean.res.res2004;

import com.melmerio.busticketsale.bean.Bean;

public class BusInfoList extends Bean 
{
	private String BusNo;	//班次编号		
	private String DepartureCityName;		
	private String ArrivalCityName;		
	/**
	 * DepartureTime and DepartureDate are stored separately as strings, and the caller must
	 * combine them into one moment.
	 */
	private String DepartureTime;	
	private String DepartureDate;
	/**
	 * SurplusTicket is text, so checking whether tickets remain means parsing it, and the caller
	 * must handle a null or non-numeric value.
	 */
	private String SurplusTicket;
	/**
	 * TicketPriceStr and TicketPriceJson are independent, so setting one never fills or updates
	 * the other, and the JSON text is not parsed here.
	 */
	private String TicketPriceStr;
	private String TicketPriceJson;
	private String ViaStations;
	private String DiscountMsg;
	private String ViaPort;
	/**
	 * The only primitive field, so it cannot be null, and an instance that never had
	 * setRealNameType called reports 0.
	 */
	private int    RealNameType;
	private String BusRemark;
	private String OperationType;
	private String DepartureCityCode;	
	private String ArrivalCityCode;
	/**
	 * The station code and name fields default to empty strings rather than null, so code reading
	 * a fresh instance sees "" here. A setter call with null still stores null.
	 */
	private String DepartureStationCode = "";
	private String ArrivalStationCode	 = "";
	private String DepartureStationName= "";
	private String ArrivalStationName	= "";
	
	public String getTicketPriceJson() {
		return TicketPriceJson;
	}
	public void setTicketPriceJson(String ticketPriceJson) {
		TicketPriceJson = ticketPriceJson;
	}
	public String getBusNo() {
		return BusNo;
	}
	public void setBusNo(String busNo) {
		BusNo = busNo;
	}
	public String getDepartureCityName() {
		return DepartureCityName;
	}
	public void setDepartureCityName(String departureCityName) {
		DepartureCityName = departureCityName;
	}
	public String getArrivalCityName() {
		return ArrivalCityName;
	}
	public void setArrivalCityName(String arrivalCityName) {
		ArrivalCityName = arrivalCityName;
	}
	public String getDepartureTime() {
		return DepartureTime;
	}
	public void setDepartureTime(String departureTime) {
		DepartureTime = departureTime;
	}
	public String getTicketPriceStr() {
		return TicketPriceStr;
	}
	public void setTicketPriceStr(String ticketPriceStr) {
		TicketPriceStr = ticketPriceStr;
	}
	public String getSurplusTicket() {
		return SurplusTicket;
	}
	public void setSurplusTicket(String surplusTicket) {
		SurplusTicket = surplusTicket;
	}
	public String getDepartureDate() {
		return DepartureDate;
	}
	public void setDepartureDate(String departureDate) {
		DepartureDate = departureDate;
	}
	public String getViaStations() {
		return ViaStations;
	}
	public void setViaStations(String viaStations) {
		ViaStations = viaStations;
	}
	public String getDiscountMsg() {
		return DiscountMsg;
	}
	public void setDiscountMsg(String discountMsg) {
		DiscountMsg = discountMsg;
	}
	public String getViaPort() {
		return ViaPort;
	}
	public void setViaPort(String viaPort) {
		ViaPort = viaPort;
	}
	public String getBusRemark() {
		return BusRemark;
	}
	public void setBusRemark(String busRemark) {
		BusRemark = busRemark;
	}
	public String getOperationType() {
		return OperationType;
	}
	public void setOperationType(String operationType) {
		OperationType = operationType;
	}
	public String getDepartureCityCode() {
		return DepartureCityCode;
	}
	public void setDepartureCityCode(String departureCityCode) {
		DepartureCityCode = departureCityCode;
	}
	public String getArrivalCityCode() {
		return ArrivalCityCode;
	}
	public void setArrivalCityCode(String arrivalCityCode) {
		ArrivalCityCode = arrivalCityCode;
	}
	public String getDepartureStationCode() {
		return DepartureStationCode;
	}
	public void setDepartureStationCode(String departureStationCode) {
		DepartureStationCode = departureStationCode;
	}
	public String getArrivalStationCode() {
		return ArrivalStationCode;
	}
	public void setArrivalStationCode(String arrivalStationCode) {
		ArrivalStationCode = arrivalStationCode;
	}
	public String getDepartureStationName() {
		return DepartureStationName;
	}
	public void setDepartureStationName(String departureStationName) {
		DepartureStationName = departureStationName;
	}
	public String getArrivalStationName() {
		return ArrivalStationName;
	}
	public void setArrivalStationName(String arrivalStationName) {
		ArrivalStationName = arrivalStationName;
	}
	public int getRealNameType() {
		return RealNameType;
	}
	public void setRealNameType(int realNameType) {
		RealNameType = realNameType;
	}
}
