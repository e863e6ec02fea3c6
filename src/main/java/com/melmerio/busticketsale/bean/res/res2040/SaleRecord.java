/*
 * Describes one sales line with five strings: line name, order count, ticket count, amount and
 * currency.
 */
package com.melmerio.busticketsale.bean.res.res2040;

import com.melmerio.busticketsale.bean.Bean;

/**
 * One sales line of the 2040 bill: line, order and ticket counts, amount and currency.
 */
public class SaleRecord extends Bean {

    private String LineName;
    /**
     * Counts are text, so an order count such as "3" must be parsed before lines are added
     * together; a null or non-numeric value makes that parse fail.
     */
    private String OrderNum;
    private String TicketNum;
    /**
     * The amount pairs with this record's Currency, so a total over records in different
     * currencies has to be kept per currency.
     */
    private String Amount;
    private String Currency;

    public String getLineName() {
        return LineName;
    }

    public void setLineName(String LineName) {
        this.LineName = LineName;
    }

    public String getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(String OrderNum) {
        this.OrderNum = OrderNum;
    }

    public String getTicketNum() {
        return TicketNum;
    }

    public void setTicketNum(String TicketNum) {
        this.TicketNum = TicketNum;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String Currency) {
        this.Currency = Currency;
    }

}
