/*
 * Bean for a 6006 request that holds a route code, a port code, a departure date and a port time
 * as strings.
 */
package com.melmerio.busticketsale.bean.req.req6006;

import com.melmerio.busticketsale.bean.Bean;

public class Req6006 extends Bean {
	private String DirectCode;//线路编码
	private String PortId;//码头代码
	/**
	 * The formats are only noted, so a value in another format is stored unchanged.
	 */
	private String DepartDate;//发车日期yyyyMMdd
	private String PortTime;//码头时间HH:mm
	public String getDepartDate() {
		return DepartDate;
	}
	public void setDepartDate(String departDate) {
		DepartDate = departDate;
	}
	public String getDirectCode() {
		return DirectCode;
	}
	public void setDirectCode(String directCode) {
		DirectCode = directCode;
	}
	public String getPortId() {
		return PortId;
	}
	public void setPortId(String portId) {
		PortId = portId;
	}
	public String getPortTime() {
		return PortTime;
	}
	public void setPortTime(String portTime) {
		PortTime = portTime;
	}
	
	

}
