/*
 * Holds the outcome for one voucher: its number, a use flag, a refusal reason and, as text, the
 * currency, exchange charge, price difference and exchange order number.
 */
package com.melmerio.busticketsale.bean;

public class VerifyVoucherInfo extends Bean {
    /**
     * The first three fields start with a capital letter and the last four do not, so a mapper
     * that reads fields by name sees mixed casing.
     */
    private String VoucherNo;     //凭证编号
    private String UseFlag;       //兑换标志
    private String RefuseReason;  //拒绝原因
    private String currency;      //币种
    private String exchangeCharge;//兑换手续费
    /**
     * The charge and the price difference are strings, so no sum or sign check happens here.
     */
    private String priceDiff;     //差价
    private String exchangeOrderNo;//兑换订单号

    public String getVoucherNo() {
        return VoucherNo;
    }

    public void setVoucherNo(String voucherNo) {
        VoucherNo = voucherNo;
    }

    public String getUseFlag() {
        return UseFlag;
    }

    public void setUseFlag(String useFlag) {
        UseFlag = useFlag;
    }

    public String getRefuseReason() {
        return RefuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        RefuseReason = refuseReason;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getExchangeCharge() {
        return exchangeCharge;
    }

    public void setExchangeCharge(String exchangeCharge) {
        this.exchangeCharge = exchangeCharge;
    }

    public String getPriceDiff() {
        return priceDiff;
    }

    public void setPriceDiff(String priceDiff) {
        this.priceDiff = priceDiff;
    }

    public String getExchangeOrderNo() {
        return exchangeOrderNo;
    }

    public void setExchangeOrderNo(String exchangeOrderNo) {
        this.exchangeOrderNo = exchangeOrderNo;
    }
}
