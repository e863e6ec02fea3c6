package com.melmerio.busticketsale.bean.json;

import com.melmerio.busticketsale.bean.Bean;

/**
 * One entry of TicketPriceJson (2004/2020): [{typeCode, typeName, currencyCode, nowPrice}]; one per type and currency.
 */
public class TicketTypeInfo extends Bean {

    private String typeCode;
    private String typeName;
    private String currencyCode;
    private String nowPrice;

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

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

}
