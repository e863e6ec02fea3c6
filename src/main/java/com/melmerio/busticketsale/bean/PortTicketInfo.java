package com.melmerio.busticketsale.bean;

/**
 * One ticket checked onto a port bus; sent inside PortBusInfo.tickets as 6014 VerifyResJson.
 */
public class PortTicketInfo extends Bean {

    public String tNo;

    public PortTicketInfo() {
    }
    
    public PortTicketInfo(String tNo) {
        this.tNo = tNo;
    }

    public String gettNo() {
        return tNo;
    }

    public void settNo(String tNo) {
        this.tNo = tNo;
    }

}
