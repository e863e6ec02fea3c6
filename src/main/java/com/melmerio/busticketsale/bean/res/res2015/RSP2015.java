/*
 * Payload of a 2015 response: a result code, a count and an order number as strings, and a list of
 * SetTicketInfo entries.
 */
package com.melmerio.busticketsale.bean.res.res2015;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class RSP2015 extends Bean{
	private String SetTicketResult;//套票生效结果 String  "RS"-可兑票       "RD"-兑票完成   "RF"-退票完成
    /**
     * The count is a separate string, and nothing here checks it against the size of the
     * SetTicketInfo list.
     */
    private String SetTicketNum;         // String,15,  //返回套票数量
    private String OrderNo;  // 订单编号
	/**
	 * Begins empty, so the getter returns a list rather than null unless the setter is given null.
	 */
	private ArrayList<SetTicketInfo> SetTicketInfo = new ArrayList<SetTicketInfo>();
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
	public ArrayList<SetTicketInfo> getSetTicketInfo() {
		return SetTicketInfo;
	}
	public void setSetTicketInfo(ArrayList<SetTicketInfo> setTicketInfo) {
		SetTicketInfo = setTicketInfo;
	}
	public String getOrderNo() {
		return OrderNo;
	}
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
	
}
