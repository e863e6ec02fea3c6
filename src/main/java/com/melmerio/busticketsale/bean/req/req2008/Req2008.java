/*
 * Holds the four String fields of a ticket refund request: ticket number, departure date and two
 * flags. Values are stored exactly as set with no check against the date pattern, so a caller
 * passing another format gets it back unchanged.
 */
package com.melmerio.busticketsale.bean.req.req2008;

import com.melmerio.busticketsale.bean.Bean;

/**
 * 退票 2008 请求bean
 *
 */
public class Req2008 extends Bean{
	private String TicketNo;
	/*yyyy-MM-dd*/
	private String DepartDate;
	/**
	 * Flag values are stored as text; their meaning is not interpreted in this bean.
	 */
	private String ForceReturnFlag;
	private String ConfirmFlag;
	
	public String getTicketNo() {
		return TicketNo;
	}
	
	public String getDepartDate() {
		return DepartDate;
	}
	
	public String getForceReturnFlag() {
		return ForceReturnFlag;
	}
	
	public String getConfirmFlag() {
		return ConfirmFlag;
	}
	/**
	 * @param 设置 ticketNo
	 */
	
		    
	public void setTicketNo(String ticketNo) {
		TicketNo = ticketNo;
	}
	/**
	 * @param 设置 departDate
	 */
	
		    
	public void setDepartDate(String departDate) {
		DepartDate = departDate;
	}
	/**
	 * @param 设置 forceReturnFlag
	 */
	
		    
	public void setForceReturnFlag(String forceReturnFlag) {
		ForceReturnFlag = forceReturnFlag;
	}
	/**
	 * @param 设置 confirmFlag
	 */
	
		    
	public void setConfirmFlag(String confirmFlag) {
		ConfirmFlag = confirmFlag;
	}
}
