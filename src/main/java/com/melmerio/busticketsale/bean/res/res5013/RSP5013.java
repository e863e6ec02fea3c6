/*
 * Carries the result of cancelling a rent order: a code, a description and the cancel time, all
 * kept as unparsed Strings.
 */
package com.melmerio.busticketsale.bean.res.res5013;

import com.melmerio.busticketsale.bean.Bean;

public class RSP5013 extends Bean{
	private String CancelRentOrderResCode;
	private String CancelRentOrderResDesc;
	/**
	 * Text, not a date type, so any time arithmetic needs parsing by the caller first.
	 */
	private String CancelDateTime;
	   
	public String getCancelRentOrderResCode() {
		return CancelRentOrderResCode;
	}
	public void setCancelRentOrderResCode(String cancelRentOrderResCode) {
		CancelRentOrderResCode = cancelRentOrderResCode;
	}
	public String getCancelRentOrderResDesc() {
		return CancelRentOrderResDesc;
	}
	public void setCancelRentOrderResDesc(String cancelRentOrderResDesc) {
		CancelRentOrderResDesc = cancelRentOrderResDesc;
	}
	public String getCancelDateTime() {
		return CancelDateTime;
	}
	public void setCancelDateTime(String cancelDateTime) {
		CancelDateTime = cancelDateTime;
	}
	   
	   
}
