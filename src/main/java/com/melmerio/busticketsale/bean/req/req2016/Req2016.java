/*
 * Holds two String fields, DepartCityNo and ArriveCityNo, for a request; nothing checks that they
 * are set or that they differ, so either may be null.
 */
package com.melmerio.busticketsale.bean.req.req2016;

import com.melmerio.busticketsale.bean.Bean;

public class Req2016 extends Bean{
	private String DepartCityNo;
	private String ArriveCityNo;
	public String getDepartCityNo() {
		return DepartCityNo;
	}
	public void setDepartCityNo(String departCityNo) {
		DepartCityNo = departCityNo;
	}
	public String getArriveCityNo() {
		return ArriveCityNo;
	}
	public void setArriveCityNo(String arriveCityNo) {
		ArriveCityNo = arriveCityNo;
	}
	
}
