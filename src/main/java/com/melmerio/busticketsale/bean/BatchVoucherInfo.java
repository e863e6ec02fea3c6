/*
 * Pairs one order ticket with a voucher number and an int position, on top of the serializable
 * Bean base.
 */
package com.melmerio.busticketsale.bean;

import com.melmerio.busticketsale.bean.res.res2005.OrderTicketInfo;

public class BatchVoucherInfo extends Bean {

    /**
     * Defaults to 0 under the no-argument constructor, so an unset position cannot be told apart
     * from a real index 0.
     */
    private int position;

    private OrderTicketInfo ticketInfo;

    private String voucherNo;

    public BatchVoucherInfo() {

    }

    /**
     * Stores the ticket reference as given; it does not copy it.
     */
    public BatchVoucherInfo(int position, OrderTicketInfo ticketInfo, String voucherNo) {
        this.position = position;
        this.ticketInfo = ticketInfo;
        this.voucherNo = voucherNo;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public OrderTicketInfo getTicketInfo() {
        return ticketInfo;
    }

    public void setTicketInfo(OrderTicketInfo ticketInfo) {
        this.ticketInfo = ticketInfo;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }
}
