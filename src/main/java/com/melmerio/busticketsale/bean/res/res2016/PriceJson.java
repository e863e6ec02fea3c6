/*
 * Holds one price as three strings: a currency code, the currency's name and the amount.
 */
package com.melmerio.busticketsale.bean.res.res2016;

import com.melmerio.busticketsale.bean.Bean;

/**
 * One entry of PriceJson (2016): a price in one currency.
 */
public class PriceJson extends Bean {

    private String currency;
    private String currName;
    /**
     * The price is text, not a number, so any sum or comparison needs an explicit parse; it is
     * null when the entry has no price.
     */
    private String price;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrName() {
        return currName;
    }

    public void setCurrName(String currName) {
        this.currName = currName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
