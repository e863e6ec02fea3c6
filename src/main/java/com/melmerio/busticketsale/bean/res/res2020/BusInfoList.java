/*
 * Holds the values for one bus entry, each kept as a String exactly as set, with no parsing,
 * checks or conversion between fields; RSP2020 collects many of these in its list. Values come in
 * through either constructor or the setters and go out unchanged through the getters.
 */
package com.melmerio.busticketsale.bean.res.res2020;

import com.melmerio.busticketsale.bean.Bean;

public class BusInfoList extends Bean {

	/**
	 * Every field, including prices, times, dates and the ticket count, is a String, so callers
	 * must parse numbers or times themselves and handle null.
	 */
	private String BusNo;
	private String DepartureCityName;
	private String ArrivalCityName;
	private String DepartureTime;
	private String TicketPriceStr;
	/**
	 * Kept as raw text beside TicketPriceStr; nothing here parses it or keeps the two price values
	 * consistent.
	 */
	private String TicketPriceJson;
	private String SurplusTicket;
	private String DepartureDate;
	private String ViaStations;
	private String ViaPort;
	private String DiscountMsg;
	/**
	 * OperationType is passed through as text; this class gives it no meaning and checks it
	 * against no list of values.
	 */
	private String OperationType;
	private String DepartureCityCode;
	private String ArrivalCityCode;
	private String DepartureStationCode;
	private String ArrivalStationCode;
	private String DepartureStationName;
	private String ArrivalStationName;

	/**
	 * Leaves all eighteen fields null until setters fill them.
	 */
	public BusInfoList() {
		super();
	}
	/**
	 * Sets the eleven route, time, price and message fields in parameter order; OperationType and
	 * the six city and station code and name fields stay null, so a caller needing them must also
	 * use the setters.
	 */
	public BusInfoList(String busNo, String departureCityName,
			String arrivalCityName, String departureTime,
			String ticketPriceStr, String ticketPriceJson,
			String surplusTicket, String departureDate, String viaStations,
			String viaPort, String discountMsg) {
		super();
		// Parameter order matters: every argument is a String, so swapping two, such as
		// departureTime and departureDate, compiles but stores the wrong values.
		BusNo = busNo;
		DepartureCityName = departureCityName;
		ArrivalCityName = arrivalCityName;
		DepartureTime = departureTime;
		TicketPriceStr = ticketPriceStr;
		TicketPriceJson = ticketPriceJson;
		SurplusTicket = surplusTicket;
		DepartureDate = departureDate;
		ViaStations = viaStations;
		ViaPort = viaPort;
		DiscountMsg = discountMsg;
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

	public String getTicketPriceJson() {
		return TicketPriceJson;
	}

	public void setTicketPriceJson(String ticketPriceJson) {
		TicketPriceJson = ticketPriceJson;
	}

	/**
	 * Returned as stored text; a value such as "12" must be parsed before any arithmetic, and null
	 * comes back if it was never set.
	 */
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

	public String getViaPort() {
		return ViaPort;
	}

	public void setViaPort(String viaPort) {
		ViaPort = viaPort;
	}

	public String getDiscountMsg() {
		return DiscountMsg;
	}

	public void setDiscountMsg(String discountMsg) {
		DiscountMsg = discountMsg;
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
    
	
}
