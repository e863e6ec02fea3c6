/*
 * Holds a ticket number plus a start and an end date-time, all as strings on top of Bean.
 */
package com.melmerio.busticketsale.bean.req.req6030;

import com.melmerio.busticketsale.bean.Bean;

public class Req6030 extends Bean {
	private String TicketNo;
	/**
	 * Start and end are stored independently as text, so nothing here compares them or requires
	 * start to come before end.
	 */
	private String StartDateTime;
	private String EndDateTime;
	public String getTicketNo() {
		return TicketNo;
	}
	public void setTicketNo(String ticketNo) {
		TicketNo = ticketNo;
	}
	public String getStartDateTime() {
		return StartDateTime;
	}
	public void setStartDateTime(String startDateTime) {
		StartDateTime = startDateTime;
	}
	public String getEndDateTime() {
		return EndDateTime;
	}
	public void setEndDateTime(String endDateTime) {
		EndDateTime = endDateTime;
	}
	
	
}
