/*
 * Describes one scheduled bus in a 6001 response. The schedule number, via sites and their times,
 * departure time, reserve, verify flag, driver, company and schedule text are all strings. A plain
 * boolean isChecked, false by default, sits beside them and has the accessors isChecked and
 * setChecked.
 */
package com.melmerio.busticketsale.bean.res.res6001;

import com.melmerio.busticketsale.bean.Bean;

public class ScheduBusInfo extends Bean {

	private String ScheduBusNo;

	private String BusViaSites;

	/**
	 * This is the only string field with a default value: it reads as "" when it is never set,
	 * while the other strings stay null.
	 */
	private String BusViaSitesTime = "";

	private String DepartDateTime;

	private String Reserve;

	private String VerifyFlag;

	private String DriverInfo;

	private String CompanyId;

	private String CompanyInfo;

	private String ScheduleInfo;

	private boolean isChecked = false;

	public String getVerifyFlag() {
		return VerifyFlag;
	}

	public void setVerifyFlag(String VerifyFlag) {
		this.VerifyFlag = VerifyFlag;
	}

	public String getScheduBusNo() {
		return ScheduBusNo;
	}

	public void setScheduBusNo(String ScheduBusNo) {
		this.ScheduBusNo = ScheduBusNo;
	}

	public String getBusViaSites() {
		return BusViaSites;
	}

	public void setBusViaSites(String BusViaSites) {
		this.BusViaSites = BusViaSites;
	}

	public String getDepartDateTime() {
		return DepartDateTime;
	}

	public void setDepartDateTime(String DepartDateTime) {
		this.DepartDateTime = DepartDateTime;
	}

	public String getReserve() {
		return Reserve;
	}

	public void setReserve(String Reserve) {
		this.Reserve = Reserve;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	public String getBusViaSitesTime() {
		return BusViaSitesTime;
	}

	public void setBusViaSitesTime(String busViaSitesTime) {
		BusViaSitesTime = busViaSitesTime;
	}

	public String getDriverInfo() {
		return DriverInfo;
	}

	public void setDriverInfo(String driverInfo) {
		DriverInfo = driverInfo;
	}

	public String getCompanyId() {
		return CompanyId;
	}

	public void setCompanyId(String companyId) {
		CompanyId = companyId;
	}

	public String getCompanyInfo() {
		return CompanyInfo;
	}

	public void setCompanyInfo(String companyInfo) {
		CompanyInfo = companyInfo;
	}

	public String getScheduleInfo() {
		return ScheduleInfo;
	}

	public void setScheduleInfo(String scheduleInfo) {
		ScheduleInfo = scheduleInfo;
	}

	/**
	 * The output lists six fields: number, via sites, departure, reserve, verify flag and
	 * isChecked. BusViaSitesTime and the driver, company and schedule text do not appear in it.
	 */
	@Override
	public String toString() {
		return "ScheduBusInfo{" +
				"ScheduBusNo='" + ScheduBusNo + '\'' +
				", BusViaSites='" + BusViaSites + '\'' +
				", DepartDateTime='" + DepartDateTime + '\'' +
				", Reserve='" + Reserve + '\'' +
				", VerifyFlag='" + VerifyFlag + '\'' +
				", isChecked=" + isChecked +
				'}';
	}
}
