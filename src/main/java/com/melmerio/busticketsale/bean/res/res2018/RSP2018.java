/*
 * Records the outcome of a ticket refund as strings: the result, the amount returned, the charge
 * kept, the currency, and the payment method with its external reference, time and description.
 * Amounts stay as text, so no rounding or numeric checks happen here and callers must parse them.
 */
package com.melmerio.busticketsale.bean.res.res2018;

import com.melmerio.busticketsale.bean.Bean;

public class RSP2018 extends Bean {
    private String ReturnTicketResult; //商品退票结果
    private String ReturnAmount; //退款金额
    private String HandingCharge;
    /**
     * Unlike its neighbours this field starts lower case, so its setter needs this. to tell the
     * field from the same-named parameter.
     */
    private String currency;
    private String PayType; //支付方式
    private String ExtPayRefNo;
    private String ExtPayDateTime;
    private String ExtTranDesc;


    public String getReturnTicketResult() {
        return ReturnTicketResult;
    }

    /**
     * The capitalized field and lower-case parameter differ only in case, so the bare assignment
     * reaches the field.
     */
    public void setReturnTicketResult(String returnTicketResult) {
        ReturnTicketResult = returnTicketResult;
    }

    public String getReturnAmount() {
        return ReturnAmount;
    }

    public void setReturnAmount(String returnAmount) {
        ReturnAmount = returnAmount;
    }

    public String getHandingCharge() {
        return HandingCharge;
    }

    public void setHandingCharge(String handingCharge) {
        HandingCharge = handingCharge;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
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
