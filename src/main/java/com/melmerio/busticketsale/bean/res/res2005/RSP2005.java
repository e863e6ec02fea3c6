/*
 * Holds the order from a 2005 response, every value as a string plus a list of ticket entries, and
 * converts it into a CartTicketOrder. getCartTicketOrder copies the order fields, stamps the
 * caller's currency and external payment details, and maps each ticket through getOrderTicketInfo
 * in list order.
 */
package com.melmerio.busticketsale.bean.res.res2005;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.CartOrderTicketInfo;
import com.melmerio.busticketsale.bean.CartTicketOrder;

import java.util.ArrayList;

public class RSP2005  extends Bean{
	private String OrderNo;
	private String OrderSums;
	private String PreferentialSums;
	private String UsedCouponNo;
	private String TranDateTime;
	private String OrderEffectTime;
	private String OrderStaus;
	/**
	 * Starts as an empty list, so converting a freshly built object yields no tickets; if the
	 * setter is given null, conversion throws NullPointerException in the loop.
	 */
	private ArrayList<OrderTicketInfo> OrderTicketInfo = new ArrayList<OrderTicketInfo>();
	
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
	public String getPreferentialSums() {
		return PreferentialSums;
	}
	public void setPreferentialSums(String preferentialSums) {
		PreferentialSums = preferentialSums;
	}
	public String getUsedCouponNo() {
		return UsedCouponNo;
	}
	public void setUsedCouponNo(String usedCouponNo) {
		UsedCouponNo = usedCouponNo;
	}
	
	/**
	 * Reads the fields directly rather than through the getters; PreferentialSums, UsedCouponNo
	 * and OrderStaus are not copied. The order type is always the fixed value "singleOrder", and a
	 * null rsp2005 throws NullPointerException.
	 */
	public static CartTicketOrder getCartTicketOrder(RSP2005 rsp2005,String currencyType,String extRefNo,String extOrderNo,String extPayDateTime){
		CartTicketOrder cartTicketOrder = new CartTicketOrder();
		cartTicketOrder.setOrderEffectTime(rsp2005.OrderEffectTime);
		cartTicketOrder.setOrderNo(rsp2005.OrderNo);
		cartTicketOrder.setOrderSums(rsp2005.OrderSums);
		cartTicketOrder.setTranDateTime(rsp2005.TranDateTime);
		cartTicketOrder.setOrderType("singleOrder");
		cartTicketOrder.setUseCurrency(currencyType);
		cartTicketOrder.setExtPayOrderNo(extOrderNo);
		cartTicketOrder.setExtPayRefNo(extRefNo);
		cartTicketOrder.setExtPayDateTime(extPayDateTime);
		// Builds a fresh list, so the cart order shares no list with this response; two tickets in
		// yield two cart entries in the same order.
		ArrayList<CartOrderTicketInfo> carttktinfos = new ArrayList<CartOrderTicketInfo>();
		for (OrderTicketInfo tktinfo : rsp2005.OrderTicketInfo) {
			CartOrderTicketInfo coti = getOrderTicketInfo(tktinfo);
			carttktinfos.add(coti);
		}
		cartTicketOrder.setOrderTicketInfo(carttktinfos);
		return cartTicketOrder;
	}
	
	/**
	 * Copies seat, ticket number, price and type, sets an empty effect date and marks the ticket
	 * as not open; TicketTypeCode is not copied.
	 */
	private static CartOrderTicketInfo getOrderTicketInfo(OrderTicketInfo tktinfo) {
		CartOrderTicketInfo cartTicketInfo = new CartOrderTicketInfo();
		cartTicketInfo.setEffectDate("");
		cartTicketInfo.setOpenTicket(false);
		cartTicketInfo.setSeatNo(tktinfo.getSeatNo());
		cartTicketInfo.setTicketNo(tktinfo.getTicketNo());
		cartTicketInfo.setTicketPrice(tktinfo.getTicketPrice());
		cartTicketInfo.setTicketType(tktinfo.getTicketType());
		return cartTicketInfo;
	}
	
	
}
