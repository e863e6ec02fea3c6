/*
 * Payload of a 2016 response: a result code, a count string and a list of SetTicketPro entries.
 */
package com.melmerio.busticketsale.bean.res.res2016;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class RSP2016 extends Bean{
	private String SetTicketResult;//套票获取结果   String
	/**
	 * Kept as a string apart from the list, so nothing here ties this count to the list size.
	 */
	private String SetTicketNum;   //套票数量      若无返回0
	/**
	 * Starts empty, so a caller looping over it gets no entries instead of a NullPointerException.
	 */
	private ArrayList<SetTicketPro> SetTicketPro = new ArrayList<SetTicketPro>();
	
	public String getSetTicketResult() {
		return SetTicketResult;
	}
	public void setSetTicketResult(String setTicketResult) {
		SetTicketResult = setTicketResult;
	}
	public String getSetTicketNum() {
		return SetTicketNum;
	}
	public void setSetTicketNum(String setTicketNum) {
		SetTicketNum = setTicketNum;
	}
	public ArrayList<SetTicketPro> getSetTicketPro() {
		return SetTicketPro;
	}
	public void setSetTicketPro(ArrayList<SetTicketPro> setTicketPro) {
		SetTicketPro = setTicketPro;
	}
}
