/*
 * Holds a single ticket number string on top of Bean, set and read exactly as given.
 */
package com.melmerio.busticketsale.bean.req.req7005;

import com.melmerio.busticketsale.bean.Bean;

public class Req7005 extends Bean  {
	private String TicketNo;

	public String getTicketNo() {
		return TicketNo;
	}

	public void setTicketNo(String ticketNo) {
		TicketNo = ticketNo;
	}
	
}
