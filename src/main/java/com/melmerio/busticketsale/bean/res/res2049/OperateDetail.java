/*
 * Holds one operation record from an RSP2049 list: ticket number, order number, the operation's
 * time, organisation and person, and a description. All of these are plain strings with no parsing
 * or validation. Each getter returns the field exactly as set, so a field that was never set comes
 * back null.
 */
package com.melmerio.busticketsale.bean.res.res2049;

import com.melmerio.busticketsale.bean.Bean;

public class OperateDetail extends Bean{
	
	
	private String TicketNo;
	private String OrderNo;
    /**
     * The date and time are kept as text; no format is enforced or converted here.
     */
    private String OperateDateTime;
    private String OperateOrgName;
    private String OperatePerson;
    private String OperateInfo;

	public String getTicketNo() {
		return TicketNo;
	}
	public void setTicketNo(String ticketNo) {
		TicketNo = ticketNo;
	}
	public String getOrderNo() {
		return OrderNo;
	}
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
	public String getOperateDateTime() {
		return OperateDateTime;
	}
	public void setOperateDateTime(String operateDateTime) {
		OperateDateTime = operateDateTime;
	}
	public String getOperateOrgName() {
		return OperateOrgName;
	}
	public void setOperateOrgName(String operateOrgName) {
		OperateOrgName = operateOrgName;
	}
	public String getOperatePerson() {
		return OperatePerson;
	}
	public void setOperatePerson(String operatePerson) {
		OperatePerson = operatePerson;
	}
	public String getOperateInfo() {
		return OperateInfo;
	}
	public void setOperateInfo(String operateInfo) {
		OperateInfo = operateInfo;
	}
    
    
}
