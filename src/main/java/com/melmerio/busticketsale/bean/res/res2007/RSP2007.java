/*
 * Holds the order details of a 2007 response as strings: times, status, ticket count, amounts,
 * payment references, coupon and a list of sold tickets. Only toString adds behaviour beyond plain
 * accessors.
 */
package com.melmerio.busticketsale.bean.res.res2007;

import com.melmerio.busticketsale.bean.Bean;

import java.util.ArrayList;

public class RSP2007   extends Bean{
	private String OrderDateTime;
	private String OrderStatus;
	private String OrderEffectTime;
	/**
	 * Kept as a string, so nothing ties it to the size of SelledTicketInfo.
	 */
	private String SelledTicketCount;
	private String OrderNo;
	private String TotalAmount;
	private String PayAmount;
	private String TicketCarrier;
	private String PayTypeDesc;
	private String ExtPayRefNo;
	private String ExtPayOrderNo;
	/**
	 * Lower-case unlike the other fields, so its setter writes through this to avoid reassigning
	 * only the parameter.
	 */
	private String preferentialAmount;
	private String UsedCouponNo;
	/**
	 * Starts empty, so a new instance never returns null here unless the setter is given null.
	 */
	private ArrayList<SelledTicketInfo> SelledTicketInfo = new ArrayList<SelledTicketInfo>();
	public String getOrderDateTime() {
		return OrderDateTime;
	}
	public void setOrderDateTime(String orderDateTime) {
		OrderDateTime = orderDateTime;
	}
	public String getOrderStatus() {
		return OrderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		OrderStatus = orderStatus;
	}
	public String getOrderEffectTime() {
		return OrderEffectTime;
	}
	public void setOrderEffectTime(String orderEffectTime) {
		OrderEffectTime = orderEffectTime;
	}
	public String getSelledTicketCount() {
		return SelledTicketCount;
	}
	public void setSelledTicketCount(String selledTicketCount) {
		SelledTicketCount = selledTicketCount;
	}
	public ArrayList<SelledTicketInfo> getSelledTicketInfo() {
		return SelledTicketInfo;
	}
	public void setSelledTicketInfo(ArrayList<SelledTicketInfo> selledTicketInfo) {
		SelledTicketInfo = selledTicketInfo;
	}
	public String getOrderNo() {
		return OrderNo;
	}
	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}
	public String getTotalAmount() {
		return TotalAmount;
	}
	public void setTotalAmount(String totalAmount) {
		TotalAmount = totalAmount;
	}
	public String getPayAmount() {
		return PayAmount;
	}
	public void setPayAmount(String payAmount) {
		PayAmount = payAmount;
	}
	public String getTicketCarrier() {
		return TicketCarrier;
	}
	public void setTicketCarrier(String ticketCarrier) {
		TicketCarrier = ticketCarrier;
	}
	public String getPayTypeDesc() {
		return PayTypeDesc;
	}
	public void setPayTypeDesc(String payTypeDesc) {
		PayTypeDesc = payTypeDesc;
	}
	public String getExtPayRefNo() {
		return ExtPayRefNo;
	}
	public void setExtPayRefNo(String extPayRefNo) {
		ExtPayRefNo = extPayRefNo;
	}
	public String getExtPayOrderNo() {
		return ExtPayOrderNo;
	}
	public void setExtPayOrderNo(String extPayOrderNo) {
		ExtPayOrderNo = extPayOrderNo;
	}
	
	public String getPreferentialAmount() {
		return preferentialAmount;
	}
	public void setPreferentialAmount(String preferentialAmount) {
		this.preferentialAmount = preferentialAmount;
	}
	
	public String getUsedCouponNo() {
		return UsedCouponNo;
	}
	public void setUsedCouponNo(String usedCouponNo) {
		UsedCouponNo = usedCouponNo;
	}
	@Override
	public String toString() {
		return "RSP2007 [OrderDateTime=" + OrderDateTime + ", OrderStatus=" + OrderStatus + ", OrderEffectTime="
				+ OrderEffectTime + ", SelledTicketCount=" + SelledTicketCount + ", SelledTicketInfo="
				+ SelledTicketInfo + ", OrderNo=" + OrderNo + ", TotalAmount=" + TotalAmount + ", PayAmount="
				+ PayAmount + ", TicketCarrier=" + TicketCarrier + "]";
	}
	
	
}
