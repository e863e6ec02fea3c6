/*
 * Carries one ticket entry of an RSP7004 response as plain text fields, each with a getter and
 * setter and no checks or conversion. Prices, dates and codes stay strings exactly as stored, so a
 * caller that needs numbers or dates must parse them itself, and any field left unset reads back
 * as null.
 */
package com.melmerio.busticketsale.bean.res.res7004;

import com.melmerio.busticketsale.bean.Bean;

public class ProductTicketInfo extends Bean{
	private String TicketNo;
	private String SKU;
	private String SKUName;
	/**
	 * Held as text, so no rounding or currency arithmetic happens here; Currency and CurrencyName
	 * sit alongside it with nothing linking the three.
	 */
	private String TicketPrice;
	private String Currency;
	private String CurrencyName;
	private String EffectiveDate;
	private String DiscountCart;
	private String Remark;
	private String QRCodeInfo;
	private String ExpandRemark;
	/**
	 * Named in lowercase, unlike its siblings; its accessors getAttributeInfo and setAttributeInfo
	 * follow the same pattern as the rest, so only code that reads field names directly sees the
	 * difference.
	 */
	private String attributeInfo;
	
	public String getTicketNo() {
		return TicketNo;
	}
	public void setTicketNo(String ticketNo) {
		TicketNo = ticketNo;
	}
	public String getSKU() {
		return SKU;
	}
	public void setSKU(String sKU) {
		SKU = sKU;
	}
	public String getSKUName() {
		return SKUName;
	}
	public void setSKUName(String sKUName) {
		SKUName = sKUName;
	}
	public String getTicketPrice() {
		return TicketPrice;
	}
	public void setTicketPrice(String ticketPrice) {
		TicketPrice = ticketPrice;
	}
	public String getCurrency() {
		return Currency;
	}
	public void setCurrency(String currency) {
		Currency = currency;
	}
	public String getCurrencyName() {
		return CurrencyName;
	}
	public void setCurrencyName(String currencyName) {
		CurrencyName = currencyName;
	}
	public String getEffectiveDate() {
		return EffectiveDate;
	}
	public void setEffectiveDate(String effectiveDate) {
		EffectiveDate = effectiveDate;
	}
	public String getDiscountCart() {
		return DiscountCart;
	}
	public void setDiscountCart(String discountCart) {
		DiscountCart = discountCart;
	}
	public String getRemark() {
		return Remark;
	}
	public void setRemark(String remark) {
		Remark = remark;
	}
	public String getQRCodeInfo() {
		return QRCodeInfo;
	}
	public void setQRCodeInfo(String qRCodeInfo) {
		QRCodeInfo = qRCodeInfo;
	}
	public String getExpandRemark() {
		return ExpandRemark;
	}
	public void setExpandRemark(String expandRemark) {
		ExpandRemark = expandRemark;
	}
	public String getAttributeInfo() {
		return attributeInfo;
	}
	public void setAttributeInfo(String attributeInfo) {
		this.attributeInfo = attributeInfo;
	}
}
