/*
 * Collects, as plain strings, the values of a ticket refund: original order number, charge amount
 * and currency, payment type with its description and payment order number, refund kind, reason
 * and ticket number. Each accessor pair only stores and returns its own field, with no checks
 * across fields.
 */
package com.melmerio.busticketsale.bean.req.req2050;

import com.melmerio.busticketsale.bean.Bean;

public class Req2050 extends Bean {

	private String OrigOrderNo;//订单号
	/**
	 * The amount is a String, not a number, so no rounding, sign or range rule is applied here.
	 */
	private String ChargeAmount;//退票费用
	private String ChargeCurrency;//币种
	/**
	 * The payment type and its description in ChargePayDesc are independent fields; nothing keeps
	 * them consistent.
	 */
	private String ChargePayType;//退款方式
	private String ChargePayOrderNo;//支付单号
	private String ChargeKind;//退票类别
	private String Remark;//退票原因
	/**
	 * The ticket number sits beside the order number without any check that the two belong
	 * together.
	 */
	private String TicketNo;//票号
	private String ChargePayDesc;//退款方式描述


	public String getOrigOrderNo() {
		return OrigOrderNo;
	}

	public void setOrigOrderNo(String origOrderNo) {
		OrigOrderNo = origOrderNo;
	}

	public String getChargeAmount() {
		return ChargeAmount;
	}

	public void setChargeAmount(String chargeAmount) {
		ChargeAmount = chargeAmount;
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

	public String getChargeKind() {
		return ChargeKind;
	}

	public void setChargeKind(String chargeKind) {
		ChargeKind = chargeKind;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getTicketNo() {
		return TicketNo;
	}

	public void setTicketNo(String ticketNo) {
		TicketNo = ticketNo;
	}

	public String getChargePayDesc() {
		return ChargePayDesc;
	}

	public void setChargePayDesc(String chargePayDesc) {
		ChargePayDesc = chargePayDesc;
	}
}
