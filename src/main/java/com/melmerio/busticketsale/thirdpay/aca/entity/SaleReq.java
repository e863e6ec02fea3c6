/*
 * Holds sale request fields: event name, payment app identifier, transaction serial number, tip
 * and amount. Tip and amount are BigDecimal, so decimal money values keep their exact scale.
 */
package com.melmerio.busticketsale.thirdpay.aca.entity;

import java.math.BigDecimal;

public class SaleReq {

	private String EVENT_NAME;			// 交易事件名称
	private String PAYMENT_APP_ID;		// 支付应用标识
	private String TXN_ID;				// 第三方交易流水号
	private BigDecimal TIPS;			// 小费
	private BigDecimal TXN_AMT;			// 交易金额
	
	public SaleReq(){}
	
	/**
	 * The tip comes before the amount, following the field order. Both are BigDecimal, so swapping
	 * the arguments compiles but stores the tip as the amount.
	 */
	public SaleReq(String eVENT_NAME, String pAYMENT_APP_ID, String tXN_ID,
			BigDecimal tIPS, BigDecimal tXN_AMT) {
		super();
		EVENT_NAME = eVENT_NAME;
		PAYMENT_APP_ID = pAYMENT_APP_ID;
		TXN_ID = tXN_ID;
		TIPS = tIPS;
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
	public BigDecimal getTIPS() {
		return TIPS;
	}
	public void setTIPS(BigDecimal tIPS) {
		TIPS = tIPS;
	}
	public BigDecimal getTXN_AMT() {
		return TXN_AMT;
	}
	public void setTXN_AMT(BigDecimal tXN_AMT) {
		TXN_AMT = tXN_AMT;
	}
	
	
}
