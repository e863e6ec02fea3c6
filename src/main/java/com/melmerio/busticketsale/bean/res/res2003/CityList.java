/*
 * Describes one city entry in a 2003 payload, with string codes, names, order and type values plus
 * the stations that belong to it. RSP2003 keeps these in its CityList, and each instance owns a
 * StationList list, which forms a city-to-station tree.
 */
package com.melmerio.busticketsale.bean.res.res2003;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class CityList extends Bean 
{
	private String CityCode;
	private String CityName;			
	private String CityTypeCode;
	private String CityTypeName;
	private String PinyinJX;
	private String PinyinQP;
	private String CityId;

	private String RelationCode;
	/**
	 * Starts as an empty list, so a fresh instance never returns null here. The getter hands out
	 * the live list, so adding to it changes this object, while setStationList replaces the
	 * reference and may store null.
	 */
	private ArrayList<StationList> StationList = new ArrayList<StationList>();
	/**
	 * CityOrder is kept as text, so sorting by it numerically needs a parse first.
	 */
	private String CityOrder;
	private String CityOperationType;
	
	
	public String getRelationCode() {
		return RelationCode;
	}
	public void setRelationCode(String relationCode) {
		RelationCode = relationCode;
	}
	public String getCityId() {
		return CityId;
	}

	public void setCityId(String cityId) {
		CityId = cityId;
	}
	public String getCityCode() {
		return CityCode;
	}
	public void setCityCode(String cityCode) {
		CityCode = cityCode;
	}
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public String getCityTypeCode() {
		return CityTypeCode;
	}
	public void setCityTypeCode(String cityTypeCode) {
		CityTypeCode = cityTypeCode;
	}
	public String getCityTypeName() {
		return CityTypeName;
	}
	public void setCityTypeName(String cityTypeName) {
		CityTypeName = cityTypeName;
	}
	public String getPinyinJX() {
		return PinyinJX;
	}
	public void setPinyinJX(String pinyinJX) {
		PinyinJX = pinyinJX;
	}
	public String getPinyinQP() {
		return PinyinQP;
	}
	public void setPinyinQP(String pinyinQP) {
		PinyinQP = pinyinQP;
	}

	public ArrayList<StationList> getStationList() {
		return StationList;
	}
	public void setStationList(
			ArrayList<StationList> stationList) {
		StationList = stationList;
	}
	public String getCityOrder() {
		return CityOrder;
	}
	public void setCityOrder(String cityOrder) {
		CityOrder = cityOrder;
	}
	public String getCityOperationType() {
		return CityOperationType;
	}
	public void setCityOperationType(String cityOperationType) {
		CityOperationType = cityOperationType;
	}
}
