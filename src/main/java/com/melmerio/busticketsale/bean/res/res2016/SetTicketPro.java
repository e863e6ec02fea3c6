/*
 * One product entry of a 2016 response. Every field is a string with no initial value, so each
 * getter returns null until its setter runs. Several fields are declared after the accessors that
 * use them, which Java allows anywhere in a class. SetTicketPrice, totalTicketPrice and PriceJson
 * are stored side by side, and none is worked out from another here.
 */
package com.melmerio.busticketsale.bean.res.res2016;

import com.melmerio.busticketsale.bean.Bean;

public class SetTicketPro extends Bean{
	private String SetTicketId;  // 权益商品id String
	private String SetTicketName;   //           String		权益商品名称
	private String SetTicketType;   //           String		商品类型
	private String SetTicketPrice;  //  String	  商品总票面价格
	/**
	 * Stored and returned exactly as given; no value is checked or converted.
	 */
	private String IsOut;
	public String getIsOut() {
		return IsOut;
	}
	public void setIsOut(String isOut) {
		IsOut = isOut;
	}
	public String getSetTicketId() {
		return SetTicketId;
	}
	public void setSetTicketId(String setTicketId) {
		SetTicketId = setTicketId;
	}
	public String getSetTicketName() {
		return SetTicketName;
	}
	public void setSetTicketName(String setTicketName) {
		SetTicketName = setTicketName;
	}
	public String getSetTicketType() {
		return SetTicketType;
	}
	public void setSetTicketType(String setTicketType) {
		SetTicketType = setTicketType;
	}
	public String getSetTicketPrice() {
		return SetTicketPrice;
	}
	public void setSetTicketPrice(String setTicketPrice) {
		SetTicketPrice = setTicketPrice;
	}
	
	/**
	 * Raw text that this class stores but never parses.
	 */
	private String PriceJson;
	public String getPriceJson() {
		return PriceJson;
	}
	public void setPriceJson(String priceJson) {
		PriceJson = priceJson;
	}
	public String getSetTicketNum() {
		return SetTicketNum;
	}
	public void setSetTicketNum(String setTicketNum) {
		SetTicketNum = setTicketNum;
	}
	public String getDepartCity() {
		return DepartCity;
	}
	public void setDepartCity(String departCity) {
		DepartCity = departCity;
	}
	public String getArriveCity() {
		return ArriveCity;
	}
	public void setArriveCity(String arriveCity) {
		ArriveCity = arriveCity;
	}
	public String getEffectiveDate() {
		return EffectiveDate;
	}
	public void setEffectiveDate(String effectiveDate) {
		EffectiveDate = effectiveDate;
	}
	public String getIsBack() {
		return IsBack;
	}
	public void setIsBack(String isBack) {
		IsBack = isBack;
	}
	/**
	 * These declarations back the accessors above; their position after the methods has no effect
	 * on behaviour.
	 */
	private String SetTicketNum;
	private String DepartCity;
	private String ArriveCity;
	private String EffectiveDate;
	private String IsBack;
	public String getFreeTicketNum() {
		return FreeTicketNum;
	}
	public void setFreeTicketNum(String freeTicketNum) {
		FreeTicketNum = freeTicketNum;
	}
	private String FreeTicketNum;
	public String getTotalTicketPrice() {
		return totalTicketPrice;
	}
	public void setTotalTicketPrice(String totalTicketPrice) {
		this.totalTicketPrice = totalTicketPrice;
	}
	/**
	 * The setter must write this.totalTicketPrice, because its parameter has the same name and
	 * would otherwise shadow this field.
	 */
	private String totalTicketPrice;
}
