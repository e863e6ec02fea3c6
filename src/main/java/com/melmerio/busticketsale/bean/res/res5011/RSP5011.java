/*
 * Carries the outcome of creating a rent order: the new order number plus a result code and
 * description, all plain Strings that stay null until set.
 */
package com.melmerio.busticketsale.bean.res.res5011;

import com.melmerio.busticketsale.bean.Bean;

public class RSP5011 extends Bean{
	private String RentOrderNo;
	private String CreateRentOrderResDesc;
	/**
	 * Compare this code with equals, not ==, since it is a String.
	 */
	private String CreateRentOrderResCode;
	public String getRentOrderNo() {
		return RentOrderNo;
	}
	public void setRentOrderNo(String rentOrderNo) {
		RentOrderNo = rentOrderNo;
	}
	public String getCreateRentOrderResDesc() {
		return CreateRentOrderResDesc;
	}
	public void setCreateRentOrderResDesc(String createRentOrderResDesc) {
		CreateRentOrderResDesc = createRentOrderResDesc;
	}
	public String getCreateRentOrderResCode() {
		return CreateRentOrderResCode;
	}
	public void setCreateRentOrderResCode(String createRentOrderResCode) {
		CreateRentOrderResCode = createRentOrderResCode;
	}
	
	
}
