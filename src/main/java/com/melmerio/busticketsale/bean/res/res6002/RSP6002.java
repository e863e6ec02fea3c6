/*
 * Carries the sold-ticket part of a 6002 response. It holds a ticket count kept as a string, the
 * list of SelledTicketInfo entries, and two further JSON payloads that stay raw strings and are
 * not parsed here.
 */
package com.melmerio.busticketsale.bean.res.res6002;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class RSP6002 extends Bean {

	private String TicketInfoNum;

	/**
	 * Starts as an empty list, so it can be iterated when unset; the setter swaps in the caller's
	 * list, and passing null leaves the field null.
	 */
	private ArrayList<SelledTicketInfo> SelledTicketInfo = new ArrayList<>();

	private String StatisticsJson;

	private String SelledTicketJsonArray;

	public String getTicketInfoNum() {
		return TicketInfoNum;
	}

	public void setTicketInfoNum(String ticketInfoNum) {
		this.TicketInfoNum = ticketInfoNum;
	}

	public ArrayList<SelledTicketInfo> getSelledTicketInfo() {
		return SelledTicketInfo;
	}

	public void setSelledTicketInfo(ArrayList<SelledTicketInfo> selledTicketInfo) {
		this.SelledTicketInfo = selledTicketInfo;
	}

	public String getStatisticsJson() {
		return StatisticsJson;
	}

	public void setStatisticsJson(String statisticsJson) {
		StatisticsJson = statisticsJson;
	}

	public String getSelledTicketJsonArray() {
		return SelledTicketJsonArray;
	}

	public void setSelledTicketJsonArray(String selledTicketJsonArray) {
		SelledTicketJsonArray = selledTicketJsonArray;
	}
}
