/*
 * Holds the fields of a standard payment request: order number, payment type, platform, currency
 * and two groups of payment-type-specific details. Which group applies depends on PayType, but the
 * bean itself never branches on it; all nine fields are stored and returned as plain Strings, so
 * the caller must set the matching group, and the other group stays null unless set.
 */
package com.melmerio.busticketsale.bean.req.req2006;

import com.melmerio.busticketsale.bean.Bean;

public class Req2006 extends Bean {
	private static final long serialVersionUID = 4111322960358389995L;
	/**
	 * 汽运订单号
	 */
	private String OrderNo;
	/**
	 * 支付方式
	 */
	private String PayType;
	/**
	 * 支付凭证号  PayType=102时
	 */
	private String VoucherNo;
	/**支付平台*/
	private String SellWay;
	/**
	 * 货币币制 默认CNY
	 */
	private String CurrencyType;

	/**
	 * 外部交易号 PayType=200时
	 */
	private String ExtPayRefNo;

	/**
	 * 第三方平台订单号  PayType=200时
	 */
	private String ExtPayOrderNo;

	/**
	 * 第三方平台交易日期  PayType=200时
	 */
	private String ExtPayDateTime;

	/**
	 * 第三方平台交易描述  PayType=200时
	 */
	private String ExtTranDesc;

	public String getOrderNo() {
		return OrderNo;
	}

	public String getPayType() {
		return PayType;
	}

	public String getVoucherNo() {
		return VoucherNo;
	}

	public String getSellWay() {
		return SellWay;
	}

	public String getCurrencyType() {
		return CurrencyType;
	}

	public String getExtPayRefNo() {
		return ExtPayRefNo;
	}

	public String getExtPayOrderNo() {
		return ExtPayOrderNo;
	}

	public String getExtPayDateTime() {
		return ExtPayDateTime;
	}

	public String getExtTranDesc() {
		return ExtTranDesc;
	}

	/**
	 * @param 设置
	 *            orderNo
	 */

	public void setOrderNo(String orderNo) {
		OrderNo = orderNo;
	}

	/**
	 * @param 设置
	 *            payType
	 */

	public void setPayType(String payType) {
		// Changing the pay type does not clear fields of the other group, so values from an
		// earlier set remain in the bean.
		PayType = payType;
	}

	/**
	 * @param 设置
	 *            voucherNo
	 */

	public void setVoucherNo(String voucherNo) {
		VoucherNo = voucherNo;
	}

	/**
	 * @param 设置
	 *            sellWay
	 */

	public void setSellWay(String sellWay) {
		SellWay = sellWay;
	}

	/**
	 * @param 设置
	 *            currencyType
	 */

	public void setCurrencyType(String currencyType) {
		CurrencyType = currencyType;
	}

	/**
	 * @param 设置
	 *            extPayRefNo
	 */

	public void setExtPayRefNo(String extPayRefNo) {
		ExtPayRefNo = extPayRefNo;
	}

	/**
	 * @param 设置
	 *            extPayOrderNo
	 */

	public void setExtPayOrderNo(String extPayOrderNo) {
		ExtPayOrderNo = extPayOrderNo;
	}

	/**
	 * @param 设置
	 *            extPayDateTime
	 */

	public void setExtPayDateTime(String extPayDateTime) {
		// Kept as text with no format check; no pattern is given for it, unlike the date fields of
		// some other requests.
		ExtPayDateTime = extPayDateTime;
	}

	/**
	 * @param 设置
	 *            extTranDesc
	 */

	public void setExtTranDesc(String extTranDesc) {
		ExtTranDesc = extTranDesc;
	}
}
