/*
 * Payload of a 2014 response plus a static converter to CartTicketOrder. getCartTicketOrder copies
 * the order-level fields, tags the order "doubleOrder", adds the caller's currency and external
 * payment details, then sends every DoubleTicketInfo through getOrderTicketInfo into a new list in
 * the same order.
 */
package com.melmerio.busticketsale.bean.res.res2014;

import com.melmerio.busticketsale.bean.Bean;
import com.melmerio.busticketsale.bean.CartOrderTicketInfo;
import com.melmerio.busticketsale.bean.CartTicketOrder;

import java.util.ArrayList;

public class RSP2014 extends Bean{
	private String OrderNo;    //线上订单号，String
	
	private String OrderSums;     //订单金额，String，分
	
	private String PreferentialSums;    //优惠金额，String，分
	
	private String UsedCouponNo;     //使用的券编号，String
	
	private String TranDateTime;      //交易时间，String
	
	/**
	 * Starts as an empty list, so the converter loop simply runs zero times on a response with no
	 * tickets; setting it to null makes getCartTicketOrder throw NullPointerException.
	 */
	private ArrayList<DoubleTicketInfo> DoubleTicketInfo=new ArrayList<DoubleTicketInfo>();   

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

	public ArrayList<DoubleTicketInfo> getDoubleTicketInfo() {
		return DoubleTicketInfo;
	}

	public void setDoubleTicketInfo(ArrayList<DoubleTicketInfo> doubleTicketInfo) {
		DoubleTicketInfo = doubleTicketInfo;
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
	 * Requires a non-null rsp, and PreferentialSums and UsedCouponNo are not carried over.
	 * Example: a response with two DoubleTicketInfo entries yields an order with two
	 * CartOrderTicketInfo objects in that order.
	 */
	public static CartTicketOrder getCartTicketOrder(RSP2014 rsp,String useCurrency,String extPayRefNo,String extPayOrderNo,String extPayDateTime)
	{
		CartTicketOrder cartTicketOrder=new CartTicketOrder();
		cartTicketOrder.setTranDateTime(rsp.getTranDateTime());			
		cartTicketOrder.setOrderSums(rsp.getOrderSums());
		cartTicketOrder.setOrderNo(rsp.getOrderNo());
		// Every order built by this method gets this same fixed type string, whatever the response
		// holds.
		cartTicketOrder.setOrderType("doubleOrder");
		cartTicketOrder.setUseCurrency(useCurrency);
		cartTicketOrder.setExtPayOrderNo(extPayOrderNo);	//第三方订单号
		cartTicketOrder.setExtPayRefNo(extPayRefNo);					//第三方流水
		cartTicketOrder.setExtPayDateTime(extPayDateTime);				//第三方时间
		// A fresh list, so the returned order never shares the response's list object.
		ArrayList<CartOrderTicketInfo> orderTicketInfo=new  ArrayList<CartOrderTicketInfo>();
		
		for(DoubleTicketInfo info:rsp.getDoubleTicketInfo())
		{
			orderTicketInfo.add(getOrderTicketInfo(info));
		}
		cartTicketOrder.setOrderTicketInfo(orderTicketInfo);
		return cartTicketOrder;
	}
	/**
	 * Copies one ticket field by field, turning the IsOpenTicket string into a boolean while date,
	 * seat, number, price and type stay strings.
	 */
	private static CartOrderTicketInfo getOrderTicketInfo(DoubleTicketInfo info )
	{
		CartOrderTicketInfo cartOrderTicketInfo=new CartOrderTicketInfo();
		cartOrderTicketInfo.setEffectDate(info.getEffectDate());
		// Putting the literal first means a null IsOpenTicket gives false instead of throwing.
		if("1".equals(info.getIsOpenTicket()))
			cartOrderTicketInfo.setOpenTicket(true);
		else 
			cartOrderTicketInfo.setOpenTicket(false);
		cartOrderTicketInfo.setSeatNo(info.getSeatNo());
		cartOrderTicketInfo.setTicketNo(info.getTicketNo());		
		cartOrderTicketInfo.setTicketPrice(info.getTicketPrice());
		cartOrderTicketInfo.setTicketType(info.getTicketType());
		return cartOrderTicketInfo;
	}
	
	
	
	
	
	
}
