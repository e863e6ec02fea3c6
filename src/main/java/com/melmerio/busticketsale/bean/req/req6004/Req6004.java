/*
 * Plain bean for a 6004 request, where every value is a String with one getter and one setter that
 * return or replace it without validation or conversion. Its fields are those of Req6011 plus
 * Remark3 and QueryOffSiteFlag.
 */
package com.melmerio.busticketsale.bean.req.req6004;

import com.melmerio.busticketsale.bean.Bean;

public class Req6004 extends Bean {
	/**
	 * Every field starts as null until its setter is called, and nothing here parses or checks a
	 * value.
	 */
	private String ActualDepartTime;
	private String ScheduBusNo;
	private String DirverName;
	private String DepartDate;
	/**
	 * VerifyResJson is held as one opaque string, and this class never parses it.
	 */
	private String VerifyResJson;
	/**
	 * The ticket count is text, so any numeric check has to happen where it is set or read.
	 */
	private String VerifyTicketCount;	
	private String OnStationId;	
	private String BusCompany;	
	private String VerifyBatchNo;
	private String PlateNum;
	/**
	 * Remark1 to Remark3 have no fixed meaning in this class and pass through as given.
	 */
	private String Remark1;
	private String Remark2;
	private String Remark3;
	/**
	 * The flag is a String rather than a boolean, so its accepted values are decided outside this
	 * class.
	 */
	private String QueryOffSiteFlag;//是否需要查询下车站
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
	public String getRemark3() {
		return Remark3;
	}
	public void setRemark3(String remark3) {
		Remark3 = remark3;
	}
	public String getQueryOffSiteFlag() {
		return QueryOffSiteFlag;
	}
	public void setQueryOffSiteFlag(String queryOffSiteFlag) {
		QueryOffSiteFlag = queryOffSiteFlag;
	}
	
}
