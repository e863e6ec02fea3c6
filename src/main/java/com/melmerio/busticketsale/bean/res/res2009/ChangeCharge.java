/*
 * Stores one change charge as three strings: the amount, a currency code and that currency's
 * display name.
 */
package com.melmerio.busticketsale.bean.res.res2009;

import com.melmerio.busticketsale.bean.Bean;

/**
 * One entry of ResignChargeJson (2009/2019): the change charge in one currency.
 */
public class ChangeCharge extends Bean {

    /**
     * The amount is kept as text exactly as received, so it must be parsed before any arithmetic;
     * it is null when the entry lacks it.
     */
    private String resignCharge;
    private String currency;
    private String currencyName;

    public String getResignCharge() {
        return resignCharge;
    }

    public void setResignCharge(String resignCharge) {
        this.resignCharge = resignCharge;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

}
