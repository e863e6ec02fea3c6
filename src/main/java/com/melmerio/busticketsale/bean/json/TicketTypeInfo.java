/*
 * Holds one price entry: type code and name as Strings, a numeric currency code and the current
 * price, each with plain accessors.
 */
package com.melmerio.busticketsale.bean.json;

import com.melmerio.busticketsale.bean.Bean;

/**
 * One entry of TicketPriceJson (2004/2020): [{typeCode, typeName, currencyCode: number, nowPrice: number}]; one per type and currency.
 */
public class TicketTypeInfo extends Bean {

    private String typeCode;
    private String typeName;
    /**
     * Primitive fields default to 0 and 0.0 when not set, so a missing value cannot be told apart
     * from a real zero.
     */
    private int currencyCode;
    /**
     * The price is numeric here, so no parsing is needed before arithmetic.
     */
    private double nowPrice;

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(int currencyCode) {
        this.currencyCode = currencyCode;
    }

    public double getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(double nowPrice) {
        this.nowPrice = nowPrice;
    }

}
