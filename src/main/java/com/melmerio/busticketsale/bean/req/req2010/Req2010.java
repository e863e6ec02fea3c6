/*
 * Holds four String fields for a request as plain get/set pairs that store values unchecked, so
 * any field not set stays null.
 */
package com.melmerio.busticketsale.bean.req.req2010;

import com.melmerio.busticketsale.bean.Bean;

public class Req2010 extends Bean{
	private String StartDate;
	private String EndDate;
	private String OrgNo;
	private String operNo;
	public String getStartDate() {
		return StartDate;
	}
	public void setStartDate(String startDate) {
		StartDate = startDate;
	}
	public String getEndDate() {
		return EndDate;
	}
	public void setEndDate(String endDate) {
		EndDate = endDate;
	}
	public String getOrgNo() {
		return OrgNo;
	}
	public void setOrgNo(String orgNo) {
		OrgNo = orgNo;
	}
	public String getOperNo() {
		return operNo;
	}
	/**
	 * The parameter has the same name as the field, so this.operNo is required here; the other
	 * setters' parameters differ in case and need no qualifier.
	 */
	public void setOperNo(String operNo) {
		this.operNo = operNo;
	}
	
}
