/*
 * Holds one ticket of a 2005 response as plain strings, with price and seat kept unparsed; RSP2005
 * keeps a list of these and copies each into a cart ticket entry.
 */
package com.melmerio.busticketsale.bean.res.res2005;

import com.melmerio.busticketsale.bean.Bean;

public class OrderTicketInfo extends Bean{
	
	private String TicketNo;
	private String TicketType;
	/**
	 * Not carried over when RSP2005 maps this ticket to a cart entry.
	 */
	private String TicketTypeCode;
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
	public String getTicketTypeCode() {
		return TicketTypeCode;
	}
	public void setTicketTypeCode(String ticketTypeCode) {
		TicketTypeCode = ticketTypeCode;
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
