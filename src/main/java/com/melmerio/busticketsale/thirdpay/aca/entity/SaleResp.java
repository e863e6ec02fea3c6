/*
 * Holds sale response fields, with amount and tip as BigDecimal and the other values as strings,
 * and is Serializable. TXN_ID, PAYMENT_TYPE, TRACE_NO and HOST_REF are public while the rest are
 * private. Those four can be read or assigned directly as well as through their accessors. Only
 * the implicit constructor exists, so every field starts null.
 */
package com.melmerio.busticketsale.thirdpay.aca.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class SaleResp implements Serializable{

	private String EVENT_NAME; // 交易事件名称
	/**
	 * Public, so direct assignment and setTXN_ID have the same effect; the setter does nothing
	 * beyond the assignment.
	 */
	public String TXN_ID; // 第三方交易流水号
	private String STATUS; // 交易状态
	private BigDecimal TXN_AMT; // 交易金额
	private BigDecimal TIPS;	// 小费
	public String PAYMENT_TYPE; // 支付渠道名称
	private String RESP_CODE; // 支付渠道响应码
	private String LOYALTY_TYPE;
	public String TRACE_NO;	// 支付渠道流水号
	/**
	 * Only a date is held; unlike RefundResp, there is no separate TXN_TIME field.
	 */
	private String TXN_DATE;	// 支付渠道交易日期
	public String HOST_REF;	// 主机参考号
	
	public String getEVENT_NAME() {
		return EVENT_NAME;
	}
	public void setEVENT_NAME(String eVENT_NAME) {
		EVENT_NAME = eVENT_NAME;
	}
	public String getTXN_ID() {
		return TXN_ID;
	}
	public void setTXN_ID(String tXN_ID) {
		TXN_ID = tXN_ID;
	}
	public String getSTATUS() {
		return STATUS;
	}
	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}
	public BigDecimal getTXN_AMT() {
		return TXN_AMT;
	}
	public void setTXN_AMT(BigDecimal tXN_AMT) {
		TXN_AMT = tXN_AMT;
	}
	
	public BigDecimal getTIPS() {
		return TIPS;
	}
	public void setTIPS(BigDecimal tIPS) {
		TIPS = tIPS;
	}
	public String getPAYMENT_TYPE() {
		return PAYMENT_TYPE;
	}
	public void setPAYMENT_TYPE(String pAYMENT_TYPE) {
		PAYMENT_TYPE = pAYMENT_TYPE;
	}
	public String getRESP_CODE() {
		return RESP_CODE;
	}
	public void setRESP_CODE(String rESP_CODE) {
		RESP_CODE = rESP_CODE;
	}
	public String getLOYALTY_TYPE() {
		return LOYALTY_TYPE;
	}
	public void setLOYALTY_TYPE(String lOYALTY_TYPE) {
		LOYALTY_TYPE = lOYALTY_TYPE;
	}
	public String getTRACE_NO() {
		return TRACE_NO;
	}
	public void setTRACE_NO(String tRACE_NO) {
		TRACE_NO = tRACE_NO;
	}
	public String getTXN_DATE() {
		return TXN_DATE;
	}
	public void setTXN_DATE(String tXN_DATE) {
		TXN_DATE = tXN_DATE;
	}
	public String getHOST_REF() {
		return HOST_REF;
	}
	public void setHOST_REF(String hOST_REF) {
		HOST_REF = hOST_REF;
	}
	
	
}
