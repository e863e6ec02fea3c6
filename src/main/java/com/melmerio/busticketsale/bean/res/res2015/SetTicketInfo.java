/*
 * One voucher entry of a 2015 response, with every field a string. Most fields start as "" and
 * Currency as "2", so an entry that never has them set reads those values instead of null. IsBack
 * and Remark have no initial value and stay null until set.
 */
package com.melmerio.busticketsale.bean.res.res2015;

import com.melmerio.busticketsale.bean.Bean;

public class SetTicketInfo extends Bean{
	private String VoucherNo ="";  // 权益凭证号，String
	
	/**
	 * The "2" holds only until setCurrency runs; passing null there replaces it with null.
	 */
	private String Currency ="2";         // String,2,  //货币代码（"2"为CNY，"3"为CNG），默认取"2"，转换时需判断当前车票是哪种货币
    
    private String DepartCity ="";   // String,5,  //出发城市(套票有多个出发城市时返回第一个出发城市电报码   			只用于展示用途，不用于其他逻辑处理)
    
    /**
     * Several destinations arrive in this one string, and this class never splits or trims it.
     */
    private String ArriveCity ="";  // String,5,   //到达城市（有多个终点站使用逗号,“分隔，返回格式：“，杭州，嘉兴，上海，”）
	
	private String TicketType ="";    // String,5,   //可兑票类型名称（“成人票，儿童票”）
	
	private String EffectiveDate="";    // String,32,  // 生效日期（日期yyyymmdd 时间：hhmmss）
	
	/**
	 * Unlike most fields here it has no initial value, so getIsBack can return null.
	 */
	private String IsBack;    // String,1,  // 是否往返 0:单程   1：往返
	
	private String Remark;    // String,200,  // 备注,凭证备注信息(备注内容描述为IOS内部使用字符集)
    
    private String QRCodeInfo ="";   // String,32,   //二维码内容（展示二维码甩卡，核销用）

	public String getCurrency() {
		return Currency;
	}

	public void setCurrency(String currency) {
		Currency = currency;
	}

	public String getVoucherNo() {
		return VoucherNo;
	}

	public void setVoucherNo(String voucherNo) {
		VoucherNo = voucherNo;
	}

	public String getDepartCity() {
		return DepartCity;
	}

	public void setDepartCity(String departCity) {
		DepartCity = departCity;
	}

	public String getArriveCity() {
		return ArriveCity;
	}

	public void setArriveCity(String arriveCity) {
		ArriveCity = arriveCity;
	}

	public String getTicketType() {
		return TicketType;
	}

	public void setTicketType(String ticketType) {
		TicketType = ticketType;
	}

	public String getEffectiveDate() {
		return EffectiveDate;
	}

	public void setEffectiveDate(String effectiveDate) {
		EffectiveDate = effectiveDate;
	}

	public String getIsBack() {
		return IsBack;
	}

	public void setIsBack(String isBack) {
		IsBack = isBack;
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

	/**
	 * Declared after the accessors but still starts as "", because field initialisers run during
	 * construction before any getter can be called.
	 */
	private String TicketPrice ="";

	public String getTicketPrice() {
		return TicketPrice;
	}

	public void setTicketPrice(String ticketPrice) {
		TicketPrice = ticketPrice;
	}
    
    
	
	
}
