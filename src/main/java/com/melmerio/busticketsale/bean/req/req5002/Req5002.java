/*
 * Holds the fields of a payment request: the rental order number, a scan-to-pay type code and an
 * external order number. All are plain strings that the setters store without checks or trimming.
 */
package com.melmerio.busticketsale.bean.req.req5002;

import com.melmerio.busticketsale.bean.Bean;

public class Req5002 extends Bean{
	private String RentOrderNo;             //订单号
	private String PayType;                 //扫码支付类型
	private String ExtOrderNo;              //外部订单号
	public String getRentOrderNo() {
		return RentOrderNo;
	}
	public void setRentOrderNo(String rentOrderNo) {
		RentOrderNo = rentOrderNo;
	}
	public String getPayType() {
		return PayType;
	}
	public void setPayType(String payType) {
		PayType = payType;
	}
	public String getExtOrderNo() {
		return ExtOrderNo;
	}
	public void setExtOrderNo(String extOrderNo) {
		ExtOrderNo = extOrderNo;
	}
}
