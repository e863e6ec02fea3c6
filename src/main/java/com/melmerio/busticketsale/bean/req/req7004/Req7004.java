/*
 * Holds payment request data as four strings on top of Bean: a pay type, a currency, product
 * information as JSON text, and a field named requiredAttribute.
 */
package com.melmerio.busticketsale.bean.req.req7004;

import com.melmerio.busticketsale.bean.Bean;

public class Req7004 extends Bean {
	private String PayType;//	支付类型
	private String Currency;
	private String ProInfoJson;//	产品信息（JSON）
	private String requiredAttribute;
	public String getProInfoJson() {
		return ProInfoJson;
	}
	/**
	 * The JSON is stored as raw text; this class neither parses it nor checks that it is well
	 * formed.
	 */
	public void setProInfoJson(String proInfoJson) {
		ProInfoJson = proInfoJson;
	}
	public String getPayType() {
		return PayType;
	}
	public void setPayType(String payType) {
		PayType = payType;
	}
	public String getCurrency() {
		return Currency;
	}
	public void setCurrency(String currency) {
		Currency = currency;
	}
	public String getRequiredAttribute() {
		return requiredAttribute;
	}
	/**
	 * This field alone starts in lowercase, and its parameter has the same name, so this. is
	 * needed for the value to reach the field.
	 */
	public void setRequiredAttribute(String requiredAttribute) {
		this.requiredAttribute = requiredAttribute;
	}
	
}
