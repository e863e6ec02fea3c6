/*
 * Holds the parameters of a member query over a date range: member id, phone number, start date
 * and end date. All four are plain strings with no parsing or checks.
 */
package com.melmerio.busticketsale.bean.req.req4020;

import com.melmerio.busticketsale.bean.Bean;

public class Req4020 extends Bean{
	private String MemNo;                        //会员身份标识
	private String TelephoneNo;                  //会员手机号
	private String StartDate;                    //查询开始日期
	private String EndDate;                      //查询结束日期
	public String getMemNo() {
		return MemNo;
	}
	/**
	 * The field name starts in upper case and the parameter in lower case, so this bare assignment
	 * reaches the field without needing this.
	 */
	public void setMemNo(String memNo) {
		MemNo = memNo;
	}
	public String getTelephoneNo() {
		return TelephoneNo;
	}
	public void setTelephoneNo(String telephoneNo) {
		TelephoneNo = telephoneNo;
	}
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
	
}
