/*
 * Carries a 7005 response payload of four text fields, reached from Root through
 * Body.getRSP7005(); amounts stay strings and are never parsed here.
 */
package com.melmerio.busticketsale.bean.res.res7005;

import com.melmerio.busticketsale.bean.Bean;

public class RSP7005 extends Bean{
	private String ReturnTicketResult;
	private String ReturnAmount;
	private String HandingCharge;
	/**
	 * Lowercase unlike its siblings, while its accessors getCurrency and setCurrency match the
	 * others' pattern.
	 */
	private String currency;
	
	public String getReturnTicketResult() {
		return ReturnTicketResult;
	}
	
	public void setReturnTicketResult(String returnTicketResult) {
		ReturnTicketResult = returnTicketResult;
	}
	
	public String getReturnAmount() {
		return ReturnAmount;
	}
	
	public void setReturnAmount(String returnAmount) {
		ReturnAmount = returnAmount;
	}
	
	public String getHandingCharge() {
		return HandingCharge;
	}
	
	public void setHandingCharge(String handingCharge) {
		HandingCharge = handingCharge;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
}
