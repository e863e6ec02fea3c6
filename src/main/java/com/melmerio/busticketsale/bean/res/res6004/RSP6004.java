/*
 * Carries a scheduled bus number, a departure date, a report count and an off-site array, all as
 * plain strings set and read through paired accessors.
 */
package com.melmerio.busticketsale.bean.res.res6004;

import com.melmerio.busticketsale.bean.Bean;

public class RSP6004 extends Bean {

	private String ScheduleBusNo;
	private String DepartDate;
	/**
	 * Kept as text, so a caller that needs a number must parse it.
	 */
	private String ReportCount;
	/**
	 * Unlike the other three fields, this one starts as an empty string rather than null, so
	 * getOffSiteArray returns "" if it was never set.
	 */
	private String OffSiteArray = "";

	public String getScheduleBusNo() {
		return ScheduleBusNo;
	}
	public void setScheduleBusNo(String scheduleBusNo) {
		ScheduleBusNo = scheduleBusNo;
	}
	public String getDepartDate() {
		return DepartDate;
	}
	public void setDepartDate(String departDate) {
		DepartDate = departDate;
	}
	public String getReportCount() {
		return ReportCount;
	}
	public void setReportCount(String reportCount) {
		ReportCount = reportCount;
	}
	public String getOffSiteArray() {
		return OffSiteArray;
	}
	public void setOffSiteArray(String offSiteArray) {
		OffSiteArray = offSiteArray;
	}
}
