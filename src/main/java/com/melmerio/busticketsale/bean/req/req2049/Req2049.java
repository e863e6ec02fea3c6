/*
 * Holds one ticket number as a string; the setter stores any value, null included.
 */
package com.melmerio.busticketsale.bean.req.req2049;

import com.melmerio.busticketsale.bean.Bean;

public class Req2049 extends Bean {

	private String TicketNo;//票号

	public String getTicketNo() {
		return TicketNo;
	}

	public void setTicketNo(String ticketNo) {
		TicketNo = ticketNo;
	}

}
