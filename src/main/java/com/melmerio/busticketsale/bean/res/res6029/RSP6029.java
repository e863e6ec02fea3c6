/*
 * Pairs a TicketNo with a SubmitRes string; both are plain Strings stored and returned unchanged,
 * with no link between them checked.
 */
package com.melmerio.busticketsale.bean.res.res6029;

import com.melmerio.busticketsale.bean.Bean;

public class RSP6029 extends Bean{
	private String TicketNo;
	private String SubmitRes;
	public String getTicketNo() {
		return TicketNo;
	}
	public void setTicketNo(String ticketNo) {
		TicketNo = ticketNo;
	}
	public String getSubmitRes() {
		return SubmitRes;
	}
	public void setSubmitRes(String submitRes) {
		SubmitRes = submitRes;
	}
	
}
