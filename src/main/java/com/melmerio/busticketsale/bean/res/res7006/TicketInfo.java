/*
 * Describes one ticket with nine strings plus an isChecked flag. The strings hold the ticket
 * number, product name, price and currency, order number and date, status code and status name,
 * and a validity date. Each has a plain getter and setter.
 */
package com.melmerio.busticketsale.bean.res.res7006;

import com.melmerio.busticketsale.bean.Bean;

/**
 * One product ticket found by 7006.
 */
public class TicketInfo extends Bean {

    private String TicketNo;
    private String SKUName;
    /**
     * The price is text and goes with this ticket's Currency, so it must be parsed before prices
     * are added, and totals over mixed currencies must be kept apart.
     */
    private String TicketPrice;
    private String Currency;
    private String OrderNo;
    private String OrderDate;
    /**
     * TicketStatus and TicketStatusName are set independently, so nothing keeps the name matched
     * to the code.
     */
    private String TicketStatus;
    private String TicketStatusName;
    private String ValidateDate;
    /**
     * The only non-string field; it starts false until setChecked runs, and its getter uses the
     * boolean is-prefix form, isChecked.
     */
    private boolean isChecked;

    public String getTicketNo() {
        return TicketNo;
    }

    public void setTicketNo(String TicketNo) {
        this.TicketNo = TicketNo;
    }

    public String getSKUName() {
        return SKUName;
    }

    public void setSKUName(String SKUName) {
        this.SKUName = SKUName;
    }

    public String getTicketPrice() {
        return TicketPrice;
    }

    public void setTicketPrice(String TicketPrice) {
        this.TicketPrice = TicketPrice;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String Currency) {
        this.Currency = Currency;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(String OrderDate) {
        this.OrderDate = OrderDate;
    }

    public String getTicketStatus() {
        return TicketStatus;
    }

    public void setTicketStatus(String TicketStatus) {
        this.TicketStatus = TicketStatus;
    }

    public String getTicketStatusName() {
        return TicketStatusName;
    }

    public void setTicketStatusName(String TicketStatusName) {
        this.TicketStatusName = TicketStatusName;
    }

    public String getValidateDate() {
        return ValidateDate;
    }

    public void setValidateDate(String ValidateDate) {
        this.ValidateDate = ValidateDate;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

}
