/*
 * Carries a ticket count together with a list of TransferTicketInfo records; the count is a String
 * that nothing here ties to the list's size.
 */
package com.melmerio.busticketsale.bean.res.res6030;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class RSP6030 extends Bean{
	private String TicketCount;
	/**
	 * Begins as an empty list, so callers can add to it at once; setting null would make the
	 * getter return null.
	 */
	private ArrayList<TransferTicketInfo> TransferTicketInfo = new ArrayList<TransferTicketInfo>();

	public String getTicketCount() {
		return TicketCount;
	}

	public void setTicketCount(String ticketCount) {
		TicketCount = ticketCount;
	}

	/**
	 * Returns the live list, so changes made through it are seen by this object.
	 */
	public ArrayList<TransferTicketInfo> getTransferTicketInfo() {
		return TransferTicketInfo;
	}

	public void setTransferTicketInfo(
			ArrayList<TransferTicketInfo> transferTicketInfo) {
		TransferTicketInfo = transferTicketInfo;
	}

	
}
