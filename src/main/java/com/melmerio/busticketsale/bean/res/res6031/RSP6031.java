/*
 * Carries a schedule's bus number, depart date, driver and schedule details and company id as five
 * independent Strings, stored and returned unchanged.
 */
package com.melmerio.busticketsale.bean.res.res6031;

import com.melmerio.busticketsale.bean.Bean;

public class RSP6031 extends Bean{
	private String ScheduleBusNo;
	/**
	 * A raw String, so its date format is whatever was set; no parsing happens here.
	 */
	private String DepartDate;
	/**
	 * DriverInfo and ScheduleInfo are each one String, so any structure inside them is left to the
	 * caller to interpret.
	 */
	private String DriverInfo;
	private String ScheduleInfo;
	private String CompanyId;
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
	public String getDriverInfo() {
		return DriverInfo;
	}
	public void setDriverInfo(String driverInfo) {
		DriverInfo = driverInfo;
	}
	public String getScheduleInfo() {
		return ScheduleInfo;
	}
	public void setScheduleInfo(String scheduleInfo) {
		ScheduleInfo = scheduleInfo;
	}
	public String getCompanyId() {
		return CompanyId;
	}
	public void setCompanyId(String companyId) {
		CompanyId = companyId;
	}
	
}
