/*
 * Bean for a 6010 request that holds a site number, an operator number, coordinates, and a sign
 * date and time, all as strings.
 */
package com.melmerio.busticketsale.bean.req.req6010;

import com.melmerio.busticketsale.bean.Bean;

public class Req6010 extends Bean {
	private String SiteNo;     
	private String OperNo ;
	/**
	 * Longitude and latitude are kept as text, so their precision and format are whatever the
	 * setter receives.
	 */
	private String Longitude;
	private String Latitude ;
	/**
	 * SignDate and SignTime are stored separately and are never combined or checked here.
	 */
	private String SignDate ;
	private String SignTime ;
	public String getSiteNo() {
		return SiteNo;
	}
	public void setSiteNo(String siteNo) {
		SiteNo = siteNo;
	}
	public String getOperNo() {
		return OperNo;
	}
	public void setOperNo(String operNo) {
		OperNo = operNo;
	}
	public String getLongitude() {
		return Longitude;
	}
	public void setLongitude(String longitude) {
		Longitude = longitude;
	}
	public String getLatitude() {
		return Latitude;
	}
	public void setLatitude(String latitude) {
		Latitude = latitude;
	}
	public String getSignDate() {
		return SignDate;
	}
	public void setSignDate(String signDate) {
		SignDate = signDate;
	}
	public String getSignTime() {
		return SignTime;
	}
	public void setSignTime(String signTime) {
		SignTime = signTime;
	}

}
