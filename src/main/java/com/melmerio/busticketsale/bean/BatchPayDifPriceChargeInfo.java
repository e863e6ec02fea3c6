/*
 * Mutable holder for one charge record. It has four String fields, each read and written only
 * through a plain getter and setter with no checks, conversion or defaults, so every field stays
 * null until set.
 */
package com.melmerio.busticketsale.bean;

/**
 * One charge (price-difference payment) of a 2050 batch: the ticket, the charge order and its amount and currency.
 */
public class BatchPayDifPriceChargeInfo extends Bean {

    private String ticketNo;
    private String chargeOrderNo;
    /**
     * The amount is kept as text, so callers must parse it themselves and decide how to treat null
     * or non-numeric values.
     */
    private String chargeAmt;
    private String currency;

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getChargeOrderNo() {
        return chargeOrderNo;
    }

    public void setChargeOrderNo(String chargeOrderNo) {
        this.chargeOrderNo = chargeOrderNo;
    }

    public String getChargeAmt() {
        return chargeAmt;
    }

    public void setChargeAmt(String chargeAmt) {
        this.chargeAmt = chargeAmt;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

}
