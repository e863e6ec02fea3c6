/*
 * Groups the figures of a ticket change charge as strings: the charge, its currency code and name,
 * the price difference and the handling fee. Every field starts null, and amounts are never parsed
 * or checked here. RSP2019 keeps its charge as raw text in ResignChargeJson rather than as this
 * type.
 */
package com.melmerio.busticketsale.bean.res.res2019;

import com.melmerio.busticketsale.bean.Bean;

public class ResignChargeInfo extends Bean {
    /**
     * 改签费用
     **/
    private String ResignCharge;
    /**
     * 改签币种
     **/
    private String Currency;
    /**
     * 币种名称
     **/
    private String CurrencyName;
    /**
     * 价格差额
     **/
    private String PriceDiff;
    /**
     * 手续费
     **/
    private String handingFee;

    public String getResignCharge() {
        return ResignCharge;
    }

    public void setResignCharge(String resignCharge) {
        ResignCharge = resignCharge;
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

    public String getPriceDiff() {
        return PriceDiff;
    }

    public void setPriceDiff(String priceDiff) {
        PriceDiff = priceDiff;
    }

    public String getHandingFee() {
        return handingFee;
    }

    /**
     * handingFee starts lower case, so this. separates it from the parameter of the same name.
     */
    public void setHandingFee(String handingFee) {
        this.handingFee = handingFee;
    }
}
