/*
 * Carries the result of updating a rent order as a code and description pair; nothing here checks
 * that the two agree or that either is set.
 */
package com.melmerio.busticketsale.bean.res.res5012;

import com.melmerio.busticketsale.bean.Bean;

public class RSP5012 extends Bean{
	private String UpdateRentOrderResCode;
	private String UpdateRentOrderResDesc;
	public String getUpdateRentOrderResCode() {
		return UpdateRentOrderResCode;
	}
	public void setUpdateRentOrderResCode(String updateRentOrderResCode) {
		UpdateRentOrderResCode = updateRentOrderResCode;
	}
	public String getUpdateRentOrderResDesc() {
		return UpdateRentOrderResDesc;
	}
	public void setUpdateRentOrderResDesc(String updateRentOrderResDesc) {
		UpdateRentOrderResDesc = updateRentOrderResDesc;
	}
	
	
}
