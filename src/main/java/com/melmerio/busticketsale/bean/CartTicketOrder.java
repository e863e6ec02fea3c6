/*
 * Describes one cart ticket order: order number, sums, transaction time, order type, currency,
 * external payment references and description, plus the list of CartOrderTicketInfo lines it
 * holds. Two public constants hold the strings "singleOrder" and "doubleOrder", which their
 * comments mark as single trip and round trip. The no-argument constructor keeps the defaults: an
 * effect time of "5" and an empty ticket list. The full constructor overwrites every field with
 * its arguments, including the list.
 */
package com.melmerio.busticketsale.bean;

import java.util.ArrayList;

public class CartTicketOrder extends Bean{
	//单程
	public final static String SINGLE_ORDER = "singleOrder";
	//往返
	public final static String DOUBLE_ORDER = "doubleOrder";
	/**
	 * Kept as a string that defaults to "5"; this class does not fix its unit.
	 */
	private String orderEffectTime = "5";
	private String orderNo;
    private String orderSums;
    /**
     * The capitalised field name TranDateTime differs from the parameter tranDateTime, which is
     * why the constructor and setter can assign it without this.
     */
    private String TranDateTime;
    private String orderType;
    private String useCurrency;
    private String extPayRefNo;
    private String extPayOrderNo;
    private String extPayDateTime;
    private String extTranDesc;

    
    public String getExtTranDesc() {
		return extTranDesc;
	}

	public void setExtTranDesc(String extTranDesc) {
		this.extTranDesc = extTranDesc;
	}

	/**
	 * The field is named OrderTicketInfo with a capital O. It starts as an empty list, but the
	 * full constructor and the setter can replace it with null.
	 */
	private ArrayList<CartOrderTicketInfo> OrderTicketInfo = new ArrayList<CartOrderTicketInfo>();
	
	public CartTicketOrder(){
		
	}
	

	/**
	 * Ten String parameters come before the list, so passing two of them in swapped positions
	 * compiles without error and silently mislabels the order.
	 */
	public CartTicketOrder(String orderEffectTime, String orderNo, String orderSums, String tranDateTime,
			String orderType, String useCurrency, String extPayRefNo, String extPayOrderNo, String extPayDateTime,String extTranDesc,
			ArrayList<CartOrderTicketInfo> orderTicketInfo) {
		super();
		this.orderEffectTime = orderEffectTime;
		this.orderNo = orderNo;
		this.orderSums = orderSums;
		TranDateTime = tranDateTime;
		this.orderType = orderType;
		this.useCurrency = useCurrency;
		this.extPayRefNo = extPayRefNo;
		this.extPayOrderNo = extPayOrderNo;
		this.extPayDateTime = extPayDateTime;
		this.extTranDesc = extTranDesc;
		OrderTicketInfo = orderTicketInfo;
	}


	public String getOrderEffectTime() {
		return orderEffectTime;
	}

	public void setOrderEffectTime(String orderEffectTime) {
		this.orderEffectTime = orderEffectTime;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderSums() {
		return orderSums;
	}

	public void setOrderSums(String orderSums) {
		this.orderSums = orderSums;
	}
	
	public String getTranDateTime() {
		return TranDateTime;
	}

	public void setTranDateTime(String tranDateTime) {
		TranDateTime = tranDateTime;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getUseCurrency() {
		return useCurrency;
	}

	public void setUseCurrency(String useCurrency) {
		this.useCurrency = useCurrency;
	}

	public String getExtPayRefNo() {
		return extPayRefNo;
	}

	public void setExtPayRefNo(String extPayRefNo) {
		this.extPayRefNo = extPayRefNo;
	}

	public String getExtPayOrderNo() {
		return extPayOrderNo;
	}

	public void setExtPayOrderNo(String extPayOrderNo) {
		this.extPayOrderNo = extPayOrderNo;
	}

	public String getExtPayDateTime() {
		return extPayDateTime;
	}

	public void setExtPayDateTime(String extPayDateTime) {
		this.extPayDateTime = extPayDateTime;
	}

	public ArrayList<CartOrderTicketInfo> getOrderTicketInfo() {
		return OrderTicketInfo;
	}

	public void setOrderTicketInfo(ArrayList<CartOrderTicketInfo> orderTicketInfo) {
		OrderTicketInfo = orderTicketInfo;
	}

}
