/*
 * Mutable record of one ticket with five String fields and a boolean flag. Each has a plain getter
 * and setter with no validation, so any String left unset stays null.
 */
package com.melmerio.busticketsale.bean;

/**
 * One ticket of an order kept in the ticket cart (copied from the 2005/2014 OrderTicketInfo).
 */
public class CartOrderTicketInfo extends Bean {

    private String TicketNo;
    private String TicketType;
    /**
     * Price and effect date are held as raw text and are not parsed into numbers or dates.
     */
    private String TicketPrice;
    private String SeatNo;
    private String EffectDate;
    /**
     * This primitive boolean is false until setOpenTicket is called. Its getter uses the is-prefix
     * rather than get.
     */
    private boolean OpenTicket;

    public String getTicketNo() {
        return TicketNo;
    }

    public void setTicketNo(String TicketNo) {
        this.TicketNo = TicketNo;
    }

    public String getTicketType() {
        return TicketType;
    }

    public void setTicketType(String TicketType) {
        this.TicketType = TicketType;
    }

    public String getTicketPrice() {
        return TicketPrice;
    }

    public void setTicketPrice(String TicketPrice) {
        this.TicketPrice = TicketPrice;
    }

    public String getSeatNo() {
        return SeatNo;
    }

    public void setSeatNo(String SeatNo) {
        this.SeatNo = SeatNo;
    }

    public String getEffectDate() {
        return EffectDate;
    }

    public void setEffectDate(String EffectDate) {
        this.EffectDate = EffectDate;
    }

    public boolean isOpenTicket() {
        return OpenTicket;
    }

    public void setOpenTicket(boolean OpenTicket) {
        this.OpenTicket = OpenTicket;
    }

}
