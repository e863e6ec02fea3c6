/*
 * Carries the event name and status of a print response. It is Serializable, so instances can be
 * written with Java serialization.
 */
package com.melmerio.busticketsale.thirdpay.aca.entity;

import java.io.Serializable;

public class PrintResp implements Serializable{

	private String EVENT_NAME;	// 交易事件名称
	private String STATUS;		// 交易状态

	public String getEVENT_NAME() {
		return EVENT_NAME;
	}

	public void setEVENT_NAME(String eVENT_NAME) {
		EVENT_NAME = eVENT_NAME;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String sTATUS) {
		STATUS = sTATUS;
	}

	
}
