package com.melmerio.busticketsale.bean.req.req2026;

import com.melmerio.busticketsale.bean.Bean;

/**
 * One entry of TicketSeatJson (2026): a ticket and its seats on the first and second leg.
 */
public class TicketSeat extends Bean {

    private String ticketNo;
    private String fstSeatNo;
    private String secSeatNo;

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getFstSeatNo() {
        return fstSeatNo;
    }

    public void setFstSeatNo(String fstSeatNo) {
        this.fstSeatNo = fstSeatNo;
    }

    public String getSecSeatNo() {
        return secSeatNo;
    }

    public void setSecSeatNo(String secSeatNo) {
        this.secSeatNo = secSeatNo;
    }

}
