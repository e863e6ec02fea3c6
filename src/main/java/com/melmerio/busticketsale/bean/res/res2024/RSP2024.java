/*
 * Holds one order's number, total, times and status as text, its tickets as a list of
 * OrderTicketInfo, and a boolean result with a message; the res2024 Body wraps it. Nothing here
 * ties OrderSums to the ticket prices.
 */
package com.melmerio.busticketsale.bean.res.res2024;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class RSP2024 extends Bean {

	private String OrderNo;
	private String OrderSums;
	private String TranDateTime;
	private String OrderEffectTime;
	private String OrderStaus;

	/**
	 * Empty on creation and returned without copying, so changes made through the getter affect
	 * this order.
	 */
	private ArrayList<OrderTicketInfo> OrderTicketInfo = new ArrayList<OrderTicketInfo>();

	/**
	 * Defaults to false until setResult is called, so an object never given a result reads as
	 * false.
	 */
	private boolean Result;
	private String Msg;

	public String getOrderNo() {
		return OrderNo;
	}

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	public String getOrderSums() {
		return OrderSums;
	}

	public void setOrderSums(String orderSums) {
		OrderSums = orderSums;
	}

	public String getTranDateTime() {
		return TranDateTime;
	}

	public void setTranDateTime(String tranDateTime) {
		TranDateTime = tranDateTime;
	}

	public String getOrderEffectTime() {
		return OrderEffectTime;
	}

	public void setOrderEffectTime(String orderEffectTime) {
		OrderEffectTime = orderEffectTime;
	}

	public String getOrderStaus() {
		return OrderStaus;
	}

	public void setOrderStaus(String orderStaus) {
		OrderStaus = orderStaus;
	}

	public ArrayList<OrderTicketInfo> getOrderTicketInfo() {
		return OrderTicketInfo;
	}

	public void setOrderTicketInfo(ArrayList<OrderTicketInfo> orderTicketInfo) {
		OrderTicketInfo = orderTicketInfo;
	}

	public boolean isResult() {
		return Result;
	}

	public void setResult(boolean result) {
		Result = result;
	}

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

}
