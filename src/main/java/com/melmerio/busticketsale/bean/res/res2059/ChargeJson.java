/*
 * Describes one per-ticket charge with eight strings: the order and ticket it belongs to, a price
 * difference, currency, fee type and its description, the charge amount and its kind. Each has a
 * plain getter and setter and stays null until set.
 */
package com.melmerio.busticketsale.bean.res.res2059;

import com.melmerio.busticketsale.bean.Bean;

/**
 * One entry of the 2059 ChargeJson: a charge to pay for one ticket.
 */
public class ChargeJson extends Bean {

    private String orderNo;
    private String ticketNo;
    /**
     * The price difference is text, so its sign and decimal format are kept as received; parse it
     * before any arithmetic.
     */
    private String priceDiff;
    private String currency;
    /**
     * feeType and feeDesc are set separately, so nothing keeps the description in step with the
     * type.
     */
    private String feeType;
    private String feeDesc;
    /**
     * chargeAmount is stored on its own; nothing here derives it from priceDiff or checks the two
     * against each other.
     */
    private String chargeAmount;
    private String chargeKind;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getPriceDiff() {
        return priceDiff;
    }

    public void setPriceDiff(String priceDiff) {
        this.priceDiff = priceDiff;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getFeeType() {
        return feeType;
    }

    public void setFeeType(String feeType) {
        this.feeType = feeType;
    }

    public String getFeeDesc() {
        return feeDesc;
    }

    public void setFeeDesc(String feeDesc) {
        this.feeDesc = feeDesc;
    }

    public String getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(String chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public String getChargeKind() {
        return chargeKind;
    }

    public void setChargeKind(String chargeKind) {
        this.chargeKind = chargeKind;
    }

}
