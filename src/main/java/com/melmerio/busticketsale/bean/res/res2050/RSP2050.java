/*
 * Describes one retail charge in an RSP2050 response. It holds the merchant order number, amount,
 * kind, currency, departure and arrival city, and selling organisation name, each stored as an
 * unparsed string with a plain getter and setter.
 */
package com.melmerio.busticketsale.bean.res.res2050;

import com.melmerio.busticketsale.bean.Bean;

public class RSP2050 extends Bean{

	//零售商户流水
	private String ChargeOrderNo;
	//零售金额
	private String ChargeAmt;
	/**
	 * ChargeKind is an uninterpreted string; its accessors sit after all the others at the end of
	 * the class.
	 */
	private String ChargeKind;
	//币种
	private String Currency;
	//车票出发地
	private String DepartureCity;
	//车票目的地
	private String ArrivalCity;
	//售票机构名称
	private String SellOrgName;
	
	public String getChargeOrderNo() {
		return ChargeOrderNo;
	}
	public void setChargeOrderNo(String chargeOrderNo) {
		ChargeOrderNo = chargeOrderNo;
	}
	/**
	 * Returns the amount as received text; callers must parse it themselves, so a value of 12.50
	 * stays the string "12.50" and is not a number here.
	 */
	public String getChargeAmt() {
		return ChargeAmt;
	}
	public void setChargeAmt(String chargeAmt) {
		ChargeAmt = chargeAmt;
	}
	public String getCurrency() {
		return Currency;
	}
	public void setCurrency(String currency) {
		Currency = currency;
	}
	public String getDepartureCity() {
		return DepartureCity;
	}
	public void setDepartureCity(String departureCity) {
		DepartureCity = departureCity;
	}
	public String getArrivalCity() {
		return ArrivalCity;
	}
	public void setArrivalCity(String arrivalCity) {
		ArrivalCity = arrivalCity;
	}
	public String getSellOrgName() {
		return SellOrgName;
	}
	public void setSellOrgName(String sellOrgName) {
		SellOrgName = sellOrgName;
	}
	public String getChargeKind() {
		return ChargeKind;
	}
	public void setChargeKind(String chargeKind) {
		ChargeKind = chargeKind;
	}
	
}
