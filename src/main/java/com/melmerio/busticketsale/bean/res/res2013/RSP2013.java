/*
 * Payload of a 2013 response, reached through Body.getRSP2013(), with a voucher check result code,
 * the charge details as one unparsed string and an order number.
 */
package com.melmerio.busticketsale.bean.res.res2013;

import com.melmerio.busticketsale.bean.Bean;

public class RSP2013 extends Bean{
	private String VerifyVoucherNoResult;                    //获取消费券信息结果,"RN"-未生成,"RS"-还可以兑票,"RD"-兑票完成
	/**
	 * Kept as raw text, because nothing in this class turns it into ExchangeCharge objects or
	 * checks its format.
	 */
	private String ExchangeChargeJson;                         //获取差额、退款信息串  String
	/**
	 * Until a setter runs this is an empty string rather than null, so the getter never returns
	 * null on a fresh object.
	 */
	private String ChargeOrderNo = "";    //订单编号，String，线上订单号的，该字段等于一级订单号
	
	public String getVerifyVoucherNoResult() {
		return VerifyVoucherNoResult;
	}
	public void setVerifyVoucherNoResult(String verifyVoucherNoResult) {
		VerifyVoucherNoResult = verifyVoucherNoResult;
	}
	
	public String getExchangeChargeJson() {
		return ExchangeChargeJson;
	}
	public void setExchangeChargeJson(String exchangeChargeJson) {
		ExchangeChargeJson = exchangeChargeJson;
	}
	
	public String getChargeOrderNo() {
		return ChargeOrderNo;
	}
	public void setChargeOrderNo(String chargeOrderNo) {
		ChargeOrderNo = chargeOrderNo;
	}
}
