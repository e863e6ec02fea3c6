/*
 * Holds one ticket's number, type, price and seat as plain Strings; RSP2024 keeps a list of these
 * for each order.
 */
package com.melmerio.busticketsale.bean.res.res2024;

import com.melmerio.busticketsale.bean.Bean;

public class OrderTicketInfo extends Bean {

	private String TicketNo;
	private String TicketType;
	/**
	 * The price is text, so summing tickets means parsing each value; nothing here checks it.
	 */
	private String TicketPrice;
	private String SeatNo;

	public String getTicketNo() {
		return TicketNo;
	}

	public void setTicketNo(String ticketNo) {
		TicketNo = ticketNo;
	}

	public String getTicketType() {
		return TicketType;
	}

	public void setTicketType(String ticketType) {
		TicketType = ticketType;
	}

	public String getTicketPrice() {
		return TicketPrice;
	}

	public void setTicketPrice(String ticketPrice) {
		TicketPrice = ticketPrice;
	}

	public String getSeatNo() {
		return SeatNo;
	}

	public void setSeatNo(String seatNo) {
		SeatNo = seatNo;
	}

}
