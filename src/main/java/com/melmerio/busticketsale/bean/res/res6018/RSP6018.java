/*
 * Carries a count string and a list of SelledTicketInfo records, reusing the ticket type from the
 * 6002 response package rather than defining its own.
 */
package com.melmerio.busticketsale.bean.res.res6018;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo;

import java.util.ArrayList;

/**
 * 6018返回类
 */
public class RSP6018 extends Bean {

	/**
	 * 统计数量
	 */
	private String TicketInfoNum;

	/**
	 * Starts empty, not null; nothing links its size to the count string above, so the two can
	 * disagree.
	 */
	private ArrayList<SelledTicketInfo> SelledTicketInfo = new ArrayList<>();

	public String getTicketInfoNum() {
		return TicketInfoNum;
	}

	public void setTicketInfoNum(String ticketInfoNum) {
		TicketInfoNum = ticketInfoNum;
	}

	public ArrayList<SelledTicketInfo> getSelledTicketInfo() {
		return SelledTicketInfo;
	}

	public void setSelledTicketInfo(ArrayList<SelledTicketInfo> selledTicketInfo) {
		SelledTicketInfo = selledTicketInfo;
	}
}
