/*
 * Holds void request fields: event name, payment app identifier and transaction serial number.
 * Only the implicit constructor exists, so each field stays null until its setter is called.
 */
package com.melmerio.busticketsale.thirdpay.aca.entity;

public class VoidReq {

	private String EVENT_NAME;			// 交易事件名称
	private String PAYMENT_APP_ID;		// 支付应用标识
	private String TXN_ID;			// 第三方交易流水号
	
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

}
