/*
 * Carries a 7006 response payload: a result string, a count string and a list of TicketInfo
 * entries, reached via Root and Body.
 */
package com.melmerio.busticketsale.bean.res.res7006;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class RSP7006 extends Bean {
	private String TicketSearchResult;
	private String TicketSearchNum;
	/**
	 * Begins empty, so getTicketInfo() is non-null unless the setter is given null; nothing checks
	 * TicketSearchNum against its size.
	 */
	private ArrayList<TicketInfo> TicketInfo = new ArrayList<>();
	
	public String getTicketSearchResult() {
		return TicketSearchResult;
	}
	
	public void setTicketSearchResult(String ticketSearchResult) {
		TicketSearchResult = ticketSearchResult;
	}
	
	public String getTicketSearchNum() {
		return TicketSearchNum;
	}
	
	public void setTicketSearchNum(String ticketSearchNum) {
		TicketSearchNum = ticketSearchNum;
	}
	
	public ArrayList<TicketInfo> getTicketInfo() {
		return TicketInfo;
	}
	
	public void setTicketInfo(ArrayList<TicketInfo> ticketInfo) {
		TicketInfo = ticketInfo;
	}
	
}
