/*
 * Bean for a 6012 request that names a schedule and a departure date, plus the current site code.
 */
package com.melmerio.busticketsale.bean.req.req6012;

import com.melmerio.busticketsale.bean.Bean;

public class Req6012 extends Bean {
	private String BusScheduleNo;//班次编码
	private String DepartDate;//发车日期
	/**
	 * This is the only field with an initializer, while the others start null until set.
	 */
	private String CurrenSiteCode="";//当前站点代码，默认空字符串
	public String getBusScheduleNo() {
		return BusScheduleNo;
	}
	public void setBusScheduleNo(String busScheduleNo) {
		BusScheduleNo = busScheduleNo;
	}
	
	public String getDepartDate() {
		return DepartDate;
	}
	public void setDepartDate(String departDate) {
		DepartDate = departDate;
	}
	public String getCurrenSiteCode() {
		return CurrenSiteCode;
	}
	public void setCurrenSiteCode(String currenSiteCode) {
		CurrenSiteCode = currenSiteCode;
	}
	
	
}
