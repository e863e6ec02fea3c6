/*
 * Describes one station under a CityList entry in a 2003 payload, through plain string getters and
 * setters with no validation or defaults. Every field starts null, including the coordinates and
 * the order value.
 */
package com.melmerio.busticketsale.bean.res.res2003;

import com.melmerio.busticketsale.bean.Bean;

public class StationList extends Bean 
{
	private String StationCode;			
	private String StationName;	
	private String Address;		
	/**
	 * CityCode and RelationCode repeat the same-named fields of CityList. Nothing here keeps the
	 * two copies in step, so a caller changing one must change the other.
	 */
	private String CityCode;
	private String RelationCode;
	private String SiteKind;
	private String SiteType;
	/**
	 * EAddress and EStationName are separate from Address and StationName, and setting one pair
	 * leaves the other untouched.
	 */
	private String EAddress;
	private String EStationName;
	/**
	 * Coordinates are kept as strings, so any distance or map use must parse them and handle null
	 * or empty text.
	 */
	private String Longitude;
	private String Latitude;
	private String SiteOrder;
	private String SiteOperationType;

	

	public String getSiteOrder() {
		return SiteOrder;
	}
	public void setSiteOrder(String siteOrder) {
		SiteOrder = siteOrder;
	}
	public String getCityCode() {
		return CityCode;
	}
	public String getRelationCode() {
		return RelationCode;
	}

	public void setCityCode(String cityCode) {
		CityCode = cityCode;
	}
	public void setRelationCode(String relationCode) {
		RelationCode = relationCode;
	}
	public String getStationCode() {
		return StationCode;
	}
	public void setStationCode(String stationCode) {
		StationCode = stationCode;
	}
	public String getStationName() {
		return StationName;
	}
	public void setStationName(String stationName) {
		StationName = stationName;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		Address = address;
	}
	public String getSiteKind() {
		return SiteKind;
	}
	public void setSiteKind(String siteKind) {
		SiteKind = siteKind;
	}
	public String getSiteType() {
		return SiteType;
	}
	public void setSiteType(String siteType) {
		SiteType = siteType;
	}
	public String getEAddress() {
		return EAddress;
	}
	public void setEAddress(String eAddress) {
		EAddress = eAddress;
	}
	public String getEStationName() {
		return EStationName;
	}
	public void setEStationName(String eStationName) {
		EStationName = eStationName;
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
	public String getSiteOperationType() {
		return SiteOperationType;
	}
	public void setSiteOperationType(String siteOperationType) {
		SiteOperationType = siteOperationType;
	}
}
