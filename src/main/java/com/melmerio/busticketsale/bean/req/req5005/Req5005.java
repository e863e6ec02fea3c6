/*
 * Holds a query flag together with a start date and an end date, all kept as unchecked strings.
 */
package com.melmerio.busticketsale.bean.req.req5005;

import com.melmerio.busticketsale.bean.Bean;

public class Req5005 extends Bean{
	/**
	 * No initializer sets the default 00 named in the comment, so a fresh instance returns null
	 * here until setOrderOper runs.
	 */
	private String OrderOper;                          //查询标志 00（默认值）01
	private String StartDate;                          //开始日期
	private String EndDate;                            //结束日期
	public String getOrderOper() {
		return OrderOper;
	}
	public void setOrderOper(String orderOper) {
		OrderOper = orderOper;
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
