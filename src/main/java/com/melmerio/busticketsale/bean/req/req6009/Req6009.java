/*
 * Bean for a 6009 request that pairs a ticket number with a departure date, both plain strings
 * with no validation.
 */
package com.melmerio.busticketsale.bean.req.req6009;

import com.melmerio.busticketsale.bean.Bean;

public class Req6009 extends Bean {
	private String TicketNo	;//电子票务号
	private String DepartDate;//发车日期
	public String getTicketNo() {
		return TicketNo;
	}
	public void setTicketNo(String ticketNo) {
		TicketNo = ticketNo;
	}
	public String getDepartDate() {
		return DepartDate;
	}
	public void setDepartDate(String departDate) {
		DepartDate = departDate;
	}
	
}
