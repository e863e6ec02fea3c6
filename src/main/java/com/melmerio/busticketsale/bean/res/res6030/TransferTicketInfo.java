/*
 * Describes one record in the RSP6030 list as fifteen independent String fields, from TicketNo
 * through CreateDateTime, each with a plain getter and setter. City and site details come as
 * separate code and name pairs for the depart and arrive ends. Nothing here converts, validates or
 * cross-checks any value, so each field holds exactly what its setter last received, or null if it
 * was never set.
 */
package com.melmerio.busticketsale.bean.res.res6030;

import com.melmerio.busticketsale.bean.Bean;

public class TransferTicketInfo extends Bean{
	private String TicketNo;
	/**
	 * Any String is accepted; no fixed set of transfer types is enforced here.
	 */
	private String TransferType;  
	/**
	 * Codes and names are stored separately, so nothing keeps a code and its matching name in
	 * step; a caller updating one must update the other.
	 */
	private String DepartCityCode  ;   
	private String DepartCityName   ; 
	private String ArriveCityCode  ;   
	private String ArriveCityName   ; 
	/**
	 * Site fields follow the same code and name split as the city fields above, again with no
	 * consistency check.
	 */
	private String DepartSiteCode  ;  
	private String DepartSiteName  ;  
	private String ArriveSiteCode  ;  
	private String ArriveSiteName   ;  
	private String ScheduleNo   ;     
	/**
	 * Dates are kept as raw Strings, so ordering or comparing them depends on whatever format the
	 * setter was given.
	 */
	private String DepartDate   ;     
	private String Company     ;      
	private String Remark    ;       
	/**
	 * Also a raw String, with no parsing into a date-time type and no default value.
	 */
	private String CreateDateTime;  
	public String getTicketNo() {
		return TicketNo;
	}
	public void setTicketNo(String ticketNo) {
		TicketNo = ticketNo;
	}
	public String getTransferType() {
		return TransferType;
	}
	public void setTransferType(String transferType) {
		TransferType = transferType;
	}
	public String getDepartCityCode() {
		return DepartCityCode;
	}
	public void setDepartCityCode(String departCityCode) {
		DepartCityCode = departCityCode;
	}
	public String getDepartCityName() {
		return DepartCityName;
	}
	public void setDepartCityName(String departCityName) {
		DepartCityName = departCityName;
	}
	public String getArriveCityCode() {
		return ArriveCityCode;
	}
	public void setArriveCityCode(String arriveCityCode) {
		ArriveCityCode = arriveCityCode;
	}
	public String getArriveCityName() {
		return ArriveCityName;
	}
	public void setArriveCityName(String arriveCityName) {
		ArriveCityName = arriveCityName;
	}
	public String getDepartSiteCode() {
		return DepartSiteCode;
	}
	public void setDepartSiteCode(String departSiteCode) {
		DepartSiteCode = departSiteCode;
	}
	public String getDepartSiteName() {
		return DepartSiteName;
	}
	public void setDepartSiteName(String departSiteName) {
		DepartSiteName = departSiteName;
	}
	public String getArriveSiteCode() {
		return ArriveSiteCode;
	}
	public void setArriveSiteCode(String arriveSiteCode) {
		ArriveSiteCode = arriveSiteCode;
	}
	public String getArriveSiteName() {
		return ArriveSiteName;
	}
	public void setArriveSiteName(String arriveSiteName) {
		ArriveSiteName = arriveSiteName;
	}
	public String getScheduleNo() {
		return ScheduleNo;
	}
	public void setScheduleNo(String scheduleNo) {
		ScheduleNo = scheduleNo;
	}
	public String getDepartDate() {
		return DepartDate;
	}
	public void setDepartDate(String departDate) {
		DepartDate = departDate;
	}
	public String getCompany() {
		return Company;
	}
	public void setCompany(String company) {
		Company = company;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getCreateDateTime() {
		return CreateDateTime;
	}
	public void setCreateDateTime(String createDateTime) {
		CreateDateTime = createDateTime;
	}
	
}
