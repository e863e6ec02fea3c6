/*
 * Holds return-ticket result fields as text: outcome, returned amount, currency, handling charge,
 * pay type and external payment reference, time and description. Each getter returns its field as
 * set, and every field starts null.
 */
package com.melmerio.busticketsale.bean.res.res2008;

import com.melmerio.busticketsale.bean.Bean;

public class RSP2008 extends Bean{
    private String ReturnTicketResult;
    /**
     * Amounts stay strings, so parse them before any arithmetic and expect null if they were never
     * set.
     */
    private String ReturnAmount;
    /**
     * Unlike its neighbours this field is lowercase, so setCurrency needs this. to avoid assigning
     * the parameter to itself.
     */
    private String currency;
    private String HandingCharge;//手续费
    private String PayType;//支付类型
    private String ExtPayRefNo;//外部支付号
    private String ExtPayDateTime;
    private String ExtTranDesc;
    
	public String getReturnTicketResult() {
		return ReturnTicketResult;
	}
	public void setReturnTicketResult(String returnTicketResult) {
		ReturnTicketResult = returnTicketResult;
	}
	public String getReturnAmount() {
		return ReturnAmount;
	}
	public void setReturnAmount(String returnAmount) {
		ReturnAmount = returnAmount;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public String getHandingCharge() {
		return HandingCharge;
	}
	public void setHandingCharge(String handingCharge) {
		HandingCharge = handingCharge;
	}
	public String getPayType() {
		return PayType;
	}
	public void setPayType(String payType) {
		PayType = payType;
	}
	public String getExtPayRefNo() {
		return ExtPayRefNo;
	}
	public void setExtPayRefNo(String extPayRefNo) {
		ExtPayRefNo = extPayRefNo;
	}
	public String getExtPayDateTime() {
		return ExtPayDateTime;
	}
	public void setExtPayDateTime(String extPayDateTime) {
		ExtPayDateTime = extPayDateTime;
	}
	public String getExtTranDesc() {
		return ExtTranDesc;
	}
	public void setExtTranDesc(String extTranDesc) {
		ExtTranDesc = extTranDesc;
	}

}
