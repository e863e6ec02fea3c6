/*
 * Holds a ticket number, departure and arrival city numbers and a line id, all as strings on top
 * of Bean.
 */
package com.melmerio.busticketsale.bean.req.req6034;

import com.melmerio.busticketsale.bean.Bean;

public class Req6034 extends Bean {
	private String TicketNo;
	private String DepartCityNo;
	private String ArriveCityNo;
	private String LineId;
	/**
	 * The accessors are declared in a different order from the fields, which does not change what
	 * each one reads or writes.
	 */
	public String getLineId() {
		return LineId;
	}
	public void setLineId(String lineId) {
		LineId = lineId;
	}
	public String getTicketNo() {
		return TicketNo;
	}
	public void setTicketNo(String ticketNo) {
		TicketNo = ticketNo;
	}
	public String getDepartCityNo() {
		return DepartCityNo;
	}
	public void setDepartCityNo(String departCityNo) {
		DepartCityNo = departCityNo;
	}
	public String getArriveCityNo() {
		return ArriveCityNo;
	}
	public void setArriveCityNo(String arriveCityNo) {
		ArriveCityNo = arriveCityNo;
	}
	
}
