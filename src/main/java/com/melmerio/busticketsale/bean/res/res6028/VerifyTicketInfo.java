/*
 * Describes one record in the RSP6028 list through six String fields, TicketNo through OperNo,
 * each read and written by a plain getter and setter with no validation.
 */
package com.melmerio.busticketsale.bean.res.res6028;

import com.melmerio.busticketsale.bean.Bean;

public class VerifyTicketInfo extends Bean{
	private String TicketNo;      
	private String OrderNo  ;    
	/**
	 * Kept as a String, so its date-time format is whatever the setter received; nothing here
	 * parses or checks it.
	 */
	private String VerifyDatetime;
	/**
	 * Any String is accepted; no fixed set of type values is enforced in this class.
	 */
	private String VerifyType;     
	private String BusNo  ;      
	private String OperNo    ;   

	public String getTicketNo() {
		return TicketNo;
	}

	public void setTicketNo(String ticketNo) {
		TicketNo = ticketNo;
	}

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public String getVerifyDatetime() {
		return VerifyDatetime;
	}

	public void setVerifyDatetime(String verifyDatetime) {
		VerifyDatetime = verifyDatetime;
	}

	public String getVerifyType() {
		return VerifyType;
	}

	public void setVerifyType(String verifyType) {
		VerifyType = verifyType;
	}

	public String getBusNo() {
		return BusNo;
	}

	public void setBusNo(String busNo) {
		BusNo = busNo;
	}

	public String getOperNo() {
		return OperNo;
	}

	public void setOperNo(String operNo) {
		OperNo = operNo;
	}

	
}
