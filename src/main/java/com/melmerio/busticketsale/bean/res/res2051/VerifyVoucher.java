/*
 * Holds the verification result for one voucher in an RSP2051 response. It stores the voucher
 * number, a use flag, a refusal code and reason, voucher and ticket types, a return-trip flag, and
 * three fields that carry JSON as raw text. Every field is a string with a plain getter and
 * setter, so no flag is interpreted and no JSON is parsed here.
 */
package com.melmerio.busticketsale.bean.res.res2051;

import com.melmerio.busticketsale.bean.Bean;

public class VerifyVoucher extends Bean{

	private String VoucherNo;
	/**
	 * UseFlag and IsBack are flags kept as strings; their values are not checked or converted
	 * here.
	 */
	private String UseFlag;
	private String RefuseCode;
	private String RefuseReason;
	/**
	 * ChargeJson, StartCityJson and EndCityJson keep JSON as unparsed text, so callers must decode
	 * it before use.
	 */
	private String ChargeJson;
	private String StartCityJson;
	private String EndCityJson;
	private String IsBack;
	private String VoucherType;
	private String TicketType;


	public String getVoucherNo() {
		return VoucherNo;
	}
	public void setVoucherNo(String voucherNo) {
		VoucherNo = voucherNo;
	}
	public String getUseFlag() {
		return UseFlag;
	}
	public void setUseFlag(String useFlag) {
		UseFlag = useFlag;
	}
	public String getRefuseCode() {
		return RefuseCode;
	}
	public void setRefuseCode(String refuseCode) {
		RefuseCode = refuseCode;
	}
	public String getRefuseReason() {
		return RefuseReason;
	}
	public void setRefuseReason(String refuseReason) {
		RefuseReason = refuseReason;
	}

	public String getChargeJson() {
		return ChargeJson;
	}

	public void setChargeJson(String chargeJson) {
		ChargeJson = chargeJson;
	}

	public String getStartCityJson() {
		return StartCityJson;
	}

	public void setStartCityJson(String startCityJson) {
		StartCityJson = startCityJson;
	}

	public String getEndCityJson() {
		return EndCityJson;
	}

	public void setEndCityJson(String endCityJson) {
		EndCityJson = endCityJson;
	}

	public String getIsBack() {
		return IsBack;
	}

	public void setIsBack(String isBack) {
		IsBack = isBack;
	}

	public String getVoucherType() {
		return VoucherType;
	}

	public void setVoucherType(String voucherType) {
		VoucherType = voucherType;
	}

	public String getTicketType() {
		return TicketType;
	}

	public void setTicketType(String ticketType) {
		TicketType = ticketType;
	}
}
