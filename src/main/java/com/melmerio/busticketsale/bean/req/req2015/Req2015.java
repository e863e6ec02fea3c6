/*
 * Holds nine String fields for a request as plain get/set pairs; each setter stores its value
 * unchecked, so any field not set stays null.
 */
package com.melmerio.busticketsale.bean.req.req2015;

import com.melmerio.busticketsale.bean.Bean;

public class Req2015 extends Bean{
	private String Currency;
	private String PayType;
	/**
	 * The four Ext fields are independent Strings; nothing here requires them to be filled
	 * together.
	 */
	private String ExtPayOrderNo;
	private String ExtPayRefNo;
	/**
	 * The date-time is kept as a String, so no format or time zone is enforced here.
	 */
	private String ExtPayDateTime;
	private String ExtTranDesc;
	private String UserTelNo;
	/**
	 * Because these two field names start with Set, their setters are named setSetTicketProductId
	 * and setSetTicketProductNum; renaming either side breaks the name match between accessor and
	 * field.
	 */
	private String SetTicketProductId;
	private String SetTicketProductNum;
	
	
	/**
	 * The SetTicketProductId accessors sit apart from those for SetTicketProductNum, which come
	 * last in the class.
	 */
	public String getSetTicketProductId() {
		return SetTicketProductId;
	}
	public void setSetTicketProductId(String setTicketProductId) {
		SetTicketProductId = setTicketProductId;
	}
	public String getCurrency() {
		return Currency;
	}
	public void setCurrency(String currency) {
		Currency = currency;
	}
	public String getPayType() {
		return PayType;
	}
	public void setPayType(String payType) {
		PayType = payType;
	}
	
	
	public String getExtPayOrderNo() {
		return ExtPayOrderNo;
	}
	public void setExtPayOrderNo(String extPayOrderNo) {
		ExtPayOrderNo = extPayOrderNo;
	}
	public String getExtPayRefNo() {
		return ExtPayRefNo;
	}
	public void setExtPayRefNo(String extPayRefNo) {
		ExtPayRefNo = extPayRefNo;
	}
	public String getExtPayDateTime() {
		return ExtPayDateTime;
	}
	public void setExtPayDateTime(String extPayDateTime) {
		ExtPayDateTime = extPayDateTime;
	}
	public String getExtTranDesc() {
		return ExtTranDesc;
	}
	public void setExtTranDesc(String extTranDesc) {
		ExtTranDesc = extTranDesc;
	}
	public String getUserTelNo() {
		return UserTelNo;
	}
	public void setUserTelNo(String userTelNo) {
		UserTelNo = userTelNo;
	}
	public String getSetTicketProductNum() {
		return SetTicketProductNum;
	}
	public void setSetTicketProductNum(String setTicketProductNum) {
		SetTicketProductNum = setTicketProductNum;
	}
	
	
}
