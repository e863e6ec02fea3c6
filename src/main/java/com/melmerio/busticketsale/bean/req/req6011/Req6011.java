/*
 * Bean for a 6011 ticket-checking request that describes the schedule, driver, vehicle, station
 * and batch, along with the check data and its ticket count, all as strings. It has the same
 * fields as Req6004 except Remark3 and QueryOffSiteFlag, and its getters and setters only return
 * or replace each field.
 */
package com.melmerio.busticketsale.bean.req.req6011;

import com.melmerio.busticketsale.bean.Bean;

public class Req6011 extends Bean {
	/**
	 * This HHmm value has no separator, unlike the HH:mm port time in Req6006, and nothing
	 * converts between the two.
	 */
	private String ActualDepartTime;//实际发车时间  HHmm
	private String ScheduBusNo;//检票车次序列号
	private String DirverName;//司机姓名
	private String DepartDate;//发车日期
	/**
	 * The check data stays one string and is not parsed here.
	 */
	private String VerifyResJson;//检票数据
	/**
	 * Because the count is a String, this class does not tie it to the number of entries inside
	 * VerifyResJson.
	 */
	private String VerifyTicketCount;//检票票数
	private String OnStationId;//站点代码 
	private String BusCompany;//班线所属公司
	private String VerifyBatchNo;//检票批次号
	private String PlateNum;//车牌号
	/**
	 * Remark1 and Remark2 have no stated meaning and pass through as given.
	 */
	private String Remark1;
	private String Remark2;
	public String getRemark2() {
		return Remark2;
	}
	public void setRemark2(String remark2) {
		Remark2 = remark2;
	}
	public String getActualDepartTime() {
		return ActualDepartTime;
	}
	public void setActualDepartTime(String actualDepartTime) {
		ActualDepartTime = actualDepartTime;
	}
	public String getOnStationId() {
		return OnStationId;
	}
	public void setOnStationId(String onStationId) {
		OnStationId = onStationId;
	}
	public String getBusCompany() {
		return BusCompany;
	}
	public void setBusCompany(String busCompany) {
		BusCompany = busCompany;
	}
	public String getVerifyBatchNo() {
		return VerifyBatchNo;
	}
	public void setVerifyBatchNo(String verifyBatchNo) {
		VerifyBatchNo = verifyBatchNo;
	}
	public String getPlateNum() {
		return PlateNum;
	}
	public void setPlateNum(String plateNum) {
		PlateNum = plateNum;
	}
	public String getDirverName() {
		return DirverName;
	}
	public void setDirverName(String dirverName) {
		DirverName = dirverName;
	}
	public String getScheduBusNo() {
		return ScheduBusNo;
	}
	public void setScheduBusNo(String scheduBusNo) {
		ScheduBusNo = scheduBusNo;
	}
	public String getDepartDate() {
		return DepartDate;
	}
	public void setDepartDate(String departDate) {
		DepartDate = departDate;
	}
	public String getVerifyResJson() {
		return VerifyResJson;
	}
	public void setVerifyResJson(String verifyResJson) {
		VerifyResJson = verifyResJson;
	}
	public String getVerifyTicketCount() {
		return VerifyTicketCount;
	}
	public void setVerifyTicketCount(String verifyTicketCount) {
		VerifyTicketCount = verifyTicketCount;
	}
	public String getRemark1() {
		return Remark1;
	}
	public void setRemark1(String remark1) {
		Remark1 = remark1;
	}
	
}
