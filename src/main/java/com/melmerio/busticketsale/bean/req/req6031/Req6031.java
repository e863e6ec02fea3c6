/*
 * Holds a scheduled bus number and a departure date as strings on top of Bean.
 */
package com.melmerio.busticketsale.bean.req.req6031;

import com.melmerio.busticketsale.bean.Bean;

public class Req6031 extends Bean {
	private String ScheduleBusNo;
	private String DepartDate;
	public String getScheduleBusNo() {
		return ScheduleBusNo;
	}
	public void setScheduleBusNo(String scheduleBusNo) {
		ScheduleBusNo = scheduleBusNo;
	}
	public String getDepartDate() {
		return DepartDate;
	}
	/**
	 * The parameter has the same name as the field, so this. is required; a bare assignment would
	 * only reassign the parameter and leave the field null.
	 */
	public void setDepartDate(String DepartDate) {
		this.DepartDate = DepartDate;
	}
	
}
