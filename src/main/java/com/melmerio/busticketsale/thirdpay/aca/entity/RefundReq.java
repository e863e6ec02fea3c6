/*
 * Holds refund request fields: event name, payment app identifier, transaction serial number, the
 * amount as a BigDecimal, and QRC_VALUE.
 */
package com.melmerio.busticketsale.thirdpay.aca.entity;

import java.math.BigDecimal;

public class RefundReq {

	private String EVENT_NAME;			// 交易事件名称
	private String PAYMENT_APP_ID;		// 支付应用标识
	private String TXN_ID;			// 第三方交易流水号
	private BigDecimal TXN_AMT;			// 交易金额
	/**
	 * Public, unlike the other fields, and not set by the four-argument constructor. It is read
	 * and written directly or through its accessors.
	 */
	public String QRC_VALUE;
	
	public RefundReq(){}
	
	
	/**
	 * Sets four fields but leaves QRC_VALUE null.
	 */
	public RefundReq(String eVENT_NAME, String pAYMENT_APP_ID, String tXN_ID,
			BigDecimal tXN_AMT) {
		super();
		EVENT_NAME = eVENT_NAME;
		PAYMENT_APP_ID = pAYMENT_APP_ID;
		TXN_ID = tXN_ID;
		TXN_AMT = tXN_AMT;
	}

	public String getEVENT_NAME() {
		return EVENT_NAME;
	}
	public void setEVENT_NAME(String eVENT_NAME) {
		EVENT_NAME = eVENT_NAME;
	}
	public String getPAYMENT_APP_ID() {
		return PAYMENT_APP_ID;
	}
	public void setPAYMENT_APP_ID(String pAYMENT_APP_ID) {
		PAYMENT_APP_ID = pAYMENT_APP_ID;
	}
	public String getTXN_ID() {
		return TXN_ID;
	}
	public void setTXN_ID(String tXN_ID) {
		TXN_ID = tXN_ID;
	}
	public BigDecimal getTXN_AMT() {
		return TXN_AMT;
	}
	public void setTXN_AMT(BigDecimal tXN_AMT) {
		TXN_AMT = tXN_AMT;
	}


	public String getQRC_VALUE() {
		return QRC_VALUE;
	}


	public void setQRC_VALUE(String qRC_VALUE) {
		QRC_VALUE = qRC_VALUE;
	}

}
