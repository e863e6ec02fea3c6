/*
 * Pairs a ticket number with a voucher number; the no-arg constructor leaves both null and the
 * two-arg one sets both.
 */
package com.melmerio.busticketsale.bean;

public class TicketVoucherMacherBean extends Bean {
    private String ticketNo;
    private String voucherNo;

    public TicketVoucherMacherBean() {
    }

    /**
     * Both arguments are Strings, so passing them in reverse order still compiles.
     */
    public TicketVoucherMacherBean(String ticketNo, String voucherNo) {
        this.ticketNo = ticketNo;
        this.voucherNo = voucherNo;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }
}
