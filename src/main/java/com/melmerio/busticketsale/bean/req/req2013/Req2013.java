/*
 * Holds nine String fields for a request as plain get/set pairs; each setter stores the value it
 * is given without checks, so any field never set stays null.
 */
package com.melmerio.busticketsale.bean.req.req2013;

import com.melmerio.busticketsale.bean.Bean;

public class Req2013 extends Bean{
	private String OffSiteNo;
	private String OnSiteNo;
	private String VoucherNo;
	private String TicketNo;
	/**
	 * The four Charge fields and PaymentChargeFlag are separate Strings; nothing here ties them
	 * together or checks that they are set as a group.
	 */
	private String ChargeOrderNo;
	private String ChargeCurrency;
	private String ChargePayType;
	private String ChargePayOrderNo;
	private String PaymentChargeFlag;
	/**
	 * The accessor pairs follow a different order from the field declarations, so match them to
	 * fields by name, not by position.
	 */
	public String getVoucherNo() {
		return VoucherNo;
	}
	public void setVoucherNo(String voucherNo) {
		VoucherNo = voucherNo;
	}
	public String getTicketNo() {
		return TicketNo;
	}
	public void setTicketNo(String ticketNo) {
		TicketNo = ticketNo;
	}
	public String getOnSiteNo() {
		return OnSiteNo;
	}
	public void setOnSiteNo(String onSiteNo) {
		OnSiteNo = onSiteNo;
	}
	public String getOffSiteNo() {
		return OffSiteNo;
	}
	public void setOffSiteNo(String offSiteNo) {
		OffSiteNo = offSiteNo;
	}
	public String getChargeOrderNo() {
		return ChargeOrderNo;
	}
	public void setChargeOrderNo(String chargeOrderNo) {
		ChargeOrderNo = chargeOrderNo;
	}
	public String getChargeCurrency() {
		return ChargeCurrency;
	}
	public void setChargeCurrency(String chargeCurrency) {
		ChargeCurrency = chargeCurrency;
	}
	public String getChargePayType() {
		return ChargePayType;
	}
	public void setChargePayType(String chargePayType) {
		ChargePayType = chargePayType;
	}
	public String getChargePayOrderNo() {
		return ChargePayOrderNo;
	}
	public void setChargePayOrderNo(String chargePayOrderNo) {
		ChargePayOrderNo = chargePayOrderNo;
	}
	public String getPaymentChargeFlag() {
		return PaymentChargeFlag;
	}
	public void setPaymentChargeFlag(String paymentChargeFlag) {
		PaymentChargeFlag = paymentChargeFlag;
	}
	
}
