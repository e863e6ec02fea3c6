/*
 * Carries a settlement currency and a paid amount as two Strings, with no total computed or
 * checked here.
 */
package com.melmerio.busticketsale.bean;

public class RentOrderSettlementStatisticInfo extends Bean {
	private String SettCurrency;
	private String OrderAmountPaid;
	public String getSettCurrency() {
		return SettCurrency;
	}
	public void setSettCurrency(String settCurrency) {
		SettCurrency = settCurrency;
	}
	public String getOrderAmountPaid() {
		return OrderAmountPaid;
	}
	public void setOrderAmountPaid(String orderAmountPaid) {
		OrderAmountPaid = orderAmountPaid;
	}
}
