/*
 * Pairs a ticket number with a ScheduBusNo string on top of Bean; both are stored and returned as
 * given.
 */
package com.melmerio.busticketsale.bean.req.req6032;

import com.melmerio.busticketsale.bean.Bean;

public class Req6032 extends Bean {
	private String TicketNo;
	private String ScheduBusNo;
	public String getTicketNo() {
		return TicketNo;
	}
	public void setTicketNo(String ticketNo) {
		TicketNo = ticketNo;
	}
	public String getScheduBusNo() {
		return ScheduBusNo;
	}
	public void setScheduBusNo(String scheduBusNo) {
		ScheduBusNo = scheduBusNo;
	}
	
}
