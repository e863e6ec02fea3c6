/*
 * Holds the five String fields of an order or ticket collection request. The rule that one of
 * TicketNo and OrderNo must be present when IsGetOrder is 0 is not enforced here; setters accept
 * any value, including null, so the caller must supply it.
 */
package com.melmerio.busticketsale.bean.req.req2007;

import com.melmerio.busticketsale.bean.Bean;

/**
 * 订单取票  2007请求bean
 *
 */
public class Req2007 extends Bean{
	/**取票时使用*/
	private String TicketNo;
	/**取票时使用*/
	private String OrderNo;
	/**1只获取订单 0只取票（IsGetOrder为0时，TicketNo和OrderNo必传其中一个）*/
	private String IsGetOrder;
	private String ForPrintFlag;
	/**
	 * Stored as given; no phone number format is checked.
	 */
	private String UserTelNo;
	
	public String getTicketNo() {
		return TicketNo;
	}
	
	public String getOrderNo() {
		return OrderNo;
	}
	
	public String getIsGetOrder() {
		return IsGetOrder;
	}
	/**
	 * @param 设置 ticketNo
	 */
	
		    
	public void setTicketNo(String ticketNo) {
		TicketNo = ticketNo;
	}
	/**
	 * @param 设置 orderNo
	 */
	
		    
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
	/**
	 * @param 设置 isGetOrder
	 */
	
		    
	public void setIsGetOrder(String isGetOrder) {
		IsGetOrder = isGetOrder;
	}
	
	public String getForPrintFlag() {
		return ForPrintFlag;
	}
	/**
	 * @param 设置 forPrintFlag
	 */
	
		    
	public void setForPrintFlag(String forPrintFlag) {
		ForPrintFlag = forPrintFlag;
	}
	
	public String getUserTelNo() {
		return UserTelNo;
	}
	/**
	 * @param 设置 userTelNo
	 */
	
		    
	public void setUserTelNo(String userTelNo) {
		UserTelNo = userTelNo;
	}
}
