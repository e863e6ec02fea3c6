/*
 * Carries a ticket count next to a list of VerifyTicketInfo records; the count is a String kept
 * apart from the list, so nothing here makes it match the list's size.
 */
package com.melmerio.busticketsale.bean.res.res6028;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class RSP6028 extends Bean{
	private String TicketCount;
	/**
	 * Starts as an empty list, so the getter returns non-null until setVerifyTicketInfo is passed
	 * null.
	 */
	private ArrayList<VerifyTicketInfo> VerifyTicketInfo = new ArrayList<VerifyTicketInfo>();

	public String getTicketCount() {
		return TicketCount;
	}

	public void setTicketCount(String ticketCount) {
		TicketCount = ticketCount;
	}

	/**
	 * Returns the stored list itself, so adding to or removing from the result changes this
	 * object.
	 */
	public ArrayList<VerifyTicketInfo> getVerifyTicketInfo() {
		return VerifyTicketInfo;
	}

	public void setVerifyTicketInfo(
			ArrayList<VerifyTicketInfo> verifyTicketInfo) {
		VerifyTicketInfo = verifyTicketInfo;
	}

	
}
