/*
 * Holds a 2006 print response: a result, a count and a list of PrintTicketInfo entries that starts
 * empty.
 */
package com.melmerio.busticketsale.bean.res.res2006;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class RSP2006  extends Bean{
	private String PrintResult;
	private String TotalCount;
	private ArrayList<PrintTicketInfo> PrintTicketInfo = new ArrayList<PrintTicketInfo>();
	
	public String getPrintResult() {
		return PrintResult;
	}
	public void setPrintResult(String printResult) {
		PrintResult = printResult;
	}
	public String getTotalCount() {
		return TotalCount;
	}
	public void setTotalCount(String totalCount) {
		TotalCount = totalCount;
	}
	public ArrayList<PrintTicketInfo> getPrintTicketInfo() {
		return PrintTicketInfo;
	}
	public void setPrintTicketInfo(ArrayList<PrintTicketInfo> printTicketInfo) {
		PrintTicketInfo = printTicketInfo;
	}
	/**
	 * Mutates the given entries in place and returns the same list, so every entry gets the same
	 * order number and pay type; an empty list comes back unchanged and a null list throws
	 * NullPointerException.
	 */
	public static ArrayList<PrintTicketInfo> getPrintTicketInfoList(ArrayList<PrintTicketInfo> printTicketInfo,String orderNo,String payType){
		for (PrintTicketInfo info : printTicketInfo) {
			info.setOrderNo(orderNo);
			info.setPayType(payType);
		}
		return printTicketInfo;
	}
}
