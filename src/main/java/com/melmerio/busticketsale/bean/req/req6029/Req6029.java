/*
 * Groups ten string fields describing one ticket's trip on top of Bean: ticket and schedule
 * numbers, transfer type, city and site codes, departure date, company and remark. Every setter
 * stores its argument unchanged, so codes and the date are neither parsed nor checked here, and
 * any field never set stays null.
 */
package com.melmerio.busticketsale.bean.req.req6029;

import com.melmerio.busticketsale.bean.Bean;

public class Req6029 extends Bean {
	private String TicketNo;//	车票编号
	private String TransferType;//	车票种类
	private String DepartCityCode;//	发车市的编码
	private String ArriveCityCode;//	送达市的编码
	private String DepartSiteCode;//	发车站点编码
	private String ArriveSiteCode;//	送达站点编码
	private String ScheduleNo;//	班次编码
	/**
	 * The departure date is kept as plain text; this class applies no date type or format to it.
	 */
	private String DepartDate;
	private String Company;//	公司名称
	private String Remark;//	备注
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
	public String getArriveCityCode() {
		return ArriveCityCode;
	}
	public void setArriveCityCode(String arriveCityCode) {
		ArriveCityCode = arriveCityCode;
	}
	public String getDepartSiteCode() {
		return DepartSiteCode;
	}
	public void setDepartSiteCode(String departSiteCode) {
		DepartSiteCode = departSiteCode;
	}
	public String getArriveSiteCode() {
		return ArriveSiteCode;
	}
	public void setArriveSiteCode(String arriveSiteCode) {
		ArriveSiteCode = arriveSiteCode;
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
	
}
