/*
 * Plain bean for one exchange charge, holding currency, charge amount, price difference and
 * exchange order number as strings, with getters and setters only and no checks.
 */
package com.melmerio.busticketsale.bean.res.res2013;

import com.melmerio.busticketsale.bean.Bean;

public class ExchangeCharge extends Bean{
	private String currency;
	private String exchangeCharge;
	private String priceDiff;
	private String exchangeOrderNo;
	
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public String getExchangeCharge() {
		return exchangeCharge;
	}
	public void setExchangeCharge(String exchangeCharge) {
		// Amounts stay strings and no parsing or range check happens here, so a caller must
		// convert them before any arithmetic.
		this.exchangeCharge = exchangeCharge;
	}
	public String getPriceDiff() {
		return priceDiff;
	}
	public void setPriceDiff(String priceDiff) {
		this.priceDiff = priceDiff;
	}
	public String getExchangeOrderNo() {
		return exchangeOrderNo;
	}
	public void setExchangeOrderNo(String exchangeOrderNo) {
		this.exchangeOrderNo = exchangeOrderNo;
	}
}
