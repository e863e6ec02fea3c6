/*
 * Describes one order row inside an RSP7007 response, with every value kept as a string and
 * exposed through a plain getter and setter. Nothing is validated, parsed or linked: status code
 * and status text, total and paid amounts, and the currency type are stored side by side, so
 * consistency between them rests on whoever fills the bean.
 */
package com.melmerio.busticketsale.bean.res.res7007;

import com.melmerio.busticketsale.bean.Bean;

public class MallOrderRecord extends Bean{
	private String OrderNo;
	private String OrderDatetime;
	/**
	 * OrderStatusCode and OrderStatus are separate fields; setting one never updates the other.
	 */
	private String OrderStatusCode;
	private String OrderStatus;
	private String PayType;
	private String TicketNum;
	/**
	 * TotalAmount and PayAmount are independent strings; no difference or check between them is
	 * computed here, and CurrencyType is not applied to either.
	 */
	private String TotalAmount;
	private String OrderKind;
	private String PayAmount;
	private String CurrencyType;
	private String OperNo;
	/**
	 * UserNickName and UserPhoneNo hold personal details as given; this class neither masks nor
	 * trims them.
	 */
	private String UserNickName;
	private String UserPhoneNo;
	/**
	 * AttributeRemark and CouponInfo are opaque text with no structure imposed by this class.
	 */
	private String AttributeRemark;
	private String CouponInfo;
	
	public String getOrderNo() {
		return OrderNo;
	}
	
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
	
	public String getOrderDatetime() {
		return OrderDatetime;
	}
	
	public void setOrderDatetime(String orderDatetime) {
		OrderDatetime = orderDatetime;
	}
	
	public String getOrderStatusCode() {
		return OrderStatusCode;
	}
	
	public void setOrderStatusCode(String orderStatusCode) {
		OrderStatusCode = orderStatusCode;
	}
	
	public String getOrderStatus() {
		return OrderStatus;
	}
	
	public void setOrderStatus(String orderStatus) {
		OrderStatus = orderStatus;
	}
	
	public String getPayType() {
		return PayType;
	}
	
	public void setPayType(String payType) {
		PayType = payType;
	}
	
	public String getTicketNum() {
		return TicketNum;
	}
	
	public void setTicketNum(String ticketNum) {
		TicketNum = ticketNum;
	}
	
	public String getTotalAmount() {
		return TotalAmount;
	}
	
	public void setTotalAmount(String totalAmount) {
		TotalAmount = totalAmount;
	}
	
	public String getOrderKind() {
		return OrderKind;
	}
	
	public void setOrderKind(String orderKind) {
		OrderKind = orderKind;
	}
	
	public String getPayAmount() {
		return PayAmount;
	}
	
	public void setPayAmount(String payAmount) {
		PayAmount = payAmount;
	}
	
	public String getCurrencyType() {
		return CurrencyType;
	}
	
	public void setCurrencyType(String currencyType) {
		CurrencyType = currencyType;
	}
	
	public String getOperNo() {
		return OperNo;
	}
	
	public void setOperNo(String operNo) {
		OperNo = operNo;
	}
	
	public String getUserNickName() {
		return UserNickName;
	}
	
	public void setUserNickName(String userNickName) {
		UserNickName = userNickName;
	}
	
	public String getUserPhoneNo() {
		return UserPhoneNo;
	}
	
	public void setUserPhoneNo(String userPhoneNo) {
		UserPhoneNo = userPhoneNo;
	}
	
	public String getAttributeRemark() {
		return AttributeRemark;
	}
	
	public void setAttributeRemark(String attributeRemark) {
		AttributeRemark = attributeRemark;
	}
	
	public String getCouponInfo() {
		return CouponInfo;
	}
	
	public void setCouponInfo(String couponInfo) {
		CouponInfo = couponInfo;
	}
	
}
