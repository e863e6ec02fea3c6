/*
 * Holds the fields of a ticket change request: the original ticket number, the new bus, stations
 * and departure date, and four fields for paying an extra charge. The four charge fields start as
 * empty strings while the five others start as null, so their getters differ when nothing has been
 * set. ChargePayType and ChargePayOrderNo are tied to PaymentChargeFlag, but no setter checks that
 * link.
 */
package com.melmerio.busticketsale.bean.req.req2009;

import com.melmerio.busticketsale.bean.Bean;

public class Req2009 extends Bean{
	/**改签前原票号**/
	private String OriginalTicketNo;
	private String NewBusNo;
	private String NewOnStationNo;
	private String NewOffStationNo;
	/**yyyy-MM-dd HH:mm:ss**/
	private String NewDepartureDate;
	/**补票货币币制 默认CNY */
	private String ChargeCurrency="";
	/**补票支付完成标记，从其他方式支付购票时设置为1*/
	private String PaymentChargeFlag="";
	/**支付类型  补票支付完成标记PaymentChargeFlag=1时必须*/
	private String ChargePayType="";
	/**外部订单号  补票支付完成标记PaymentChargeFlag=1时必须*/
	private String ChargePayOrderNo="";
	
	public String getOriginalTicketNo() {
		return OriginalTicketNo;
	}
	
	public String getNewBusNo() {
		return NewBusNo;
	}
	
	public String getNewOnStationNo() {
		return NewOnStationNo;
	}
	
	public String getNewOffStationNo() {
		return NewOffStationNo;
	}
	
	public String getNewDepartureDate() {
		return NewDepartureDate;
	}
	/**
	 * @param 设置 originalTicketNo
	 */
	
		    
	public void setOriginalTicketNo(String originalTicketNo) {
		OriginalTicketNo = originalTicketNo;
	}
	/**
	 * @param 设置 newBusNo
	 */
	
		    
	public void setNewBusNo(String newBusNo) {
		NewBusNo = newBusNo;
	}
	/**
	 * @param 设置 newOnStationNo
	 */
	
		    
	public void setNewOnStationNo(String newOnStationNo) {
		NewOnStationNo = newOnStationNo;
	}
	/**
	 * @param 设置 newOffStationNo
	 */
	
		    
	public void setNewOffStationNo(String newOffStationNo) {
		NewOffStationNo = newOffStationNo;
	}
	/**
	 * @param 设置 newDepartureDate
	 */
	
		    
	public void setNewDepartureDate(String newDepartureDate) {
		// No parsing happens here, so a date-only value passes through even though a time part is
		// expected.
		NewDepartureDate = newDepartureDate;
	}
	
	public String getChargeCurrency() {
		return ChargeCurrency;
	}
	/**
	 * @param 设置 chargeCurrency
	 */
	
		    
	public void setChargeCurrency(String chargeCurrency) {
		// A null argument replaces the empty-string default, after which getChargeCurrency returns
		// null.
		ChargeCurrency = chargeCurrency;
	}
	
	public String getPaymentChargeFlag() {
		return PaymentChargeFlag;
	}
	/**
	 * @param 设置 paymentChargeFlag
	 */
	
		    
	public void setPaymentChargeFlag(String paymentChargeFlag) {
		// Setting the flag does not fill the pay type or order number; those stay empty strings
		// until their own setters run.
		PaymentChargeFlag = paymentChargeFlag;
	}
	
	public String getChargePayType() {
		return ChargePayType;
	}
	/**
	 * @param 设置 chargePayType
	 */
	
		    
	public void setChargePayType(String chargePayType) {
		ChargePayType = chargePayType;
	}
	
	public String getChargePayOrderNo() {
		return ChargePayOrderNo;
	}
	/**
	 * @param 设置 chargePayOrderNo
	 */
	
		    
	public void setChargePayOrderNo(String chargePayOrderNo) {
		ChargePayOrderNo = chargePayOrderNo;
	}
	
	
}
