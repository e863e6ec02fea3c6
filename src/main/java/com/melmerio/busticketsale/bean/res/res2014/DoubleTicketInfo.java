/*
 * One ticket line of a 2014 response, with every field a string; RSP2014 keeps a list of these and
 * converts each into a CartOrderTicketInfo.
 */
package com.melmerio.busticketsale.bean.res.res2014;

import com.melmerio.busticketsale.bean.Bean;

public class DoubleTicketInfo extends Bean{
private String EffectDate; //车票生效日期 String(yyyyMMdd)
	
	private String TicketNo;      //电子车票号码，String
	
	private String TicketType;     //车票类型，String(:成人票；:儿童票)
	
	/**
	 * Only the exact string "1" makes RSP2014 mark the ticket as open; "0", null or any other
	 * value becomes false.
	 */
	private String IsOpenTicket;    //是否开口，String("0":非开口；"1":开口)
	
	/**
	 * Copied unchanged into CartOrderTicketInfo, so its unit and format pass straight through.
	 */
	private String TicketPrice;    //票价，String
	
	private String SeatNo;     //座位号，String
	
	public String getEffectDate() {
		return EffectDate;
	}
	public void setEffectDate(String effectDate) {
		EffectDate = effectDate;
	}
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
	public String getIsOpenTicket() {
		return IsOpenTicket;
	}
	public void setIsOpenTicket(String isOpenTicket) {
		IsOpenTicket = isOpenTicket;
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
