/*
 * Holds the fields of a print request: event name, transaction serial number and a reprint flag.
 * They are set through the three-argument constructor or the setters.
 */
package com.melmerio.busticketsale.thirdpay.aca.entity;

public class PrintReq {

	private String EVENT_NAME;	// 交易事件名称
	private String TXN_ID;		// 交易流水号
	/**
	 * Primitive, so it is false after the no-argument constructor, while both strings are null.
	 */
	private boolean IS_REPRINT; // 重打印标记
	
	public PrintReq(){}

	
	public PrintReq(String eVENT_NAME, String tXN_ID, boolean iS_REPRINT) {
		super();
		EVENT_NAME = eVENT_NAME;
		TXN_ID = tXN_ID;
		IS_REPRINT = iS_REPRINT;
	}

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

	public boolean getIS_REPRINT() {
		return IS_REPRINT;
	}

	public void setIS_REPRINT(boolean iS_REPRINT) {
		IS_REPRINT = iS_REPRINT;
	}

	
	
}
