/*
 * Holds a ticket number and its QR-code text together as one Serializable value. It can be built
 * empty and filled through the setters, or built in one step with the two-argument constructor.
 */
package com.melmerio.busticketsale.pos;

import java.io.Serializable;

// 售票/改签等时 统一定义
public class TicketInfo implements Serializable {
    private String ticketNo;     //车票编号
    private String qrcodeInfo;   //二维码信息

    /**
     * Both fields stay null until the setters are called.
     */
    public TicketInfo() {

    }

    public TicketInfo(String ticketNo, String qrcodeInfo) {
        this.ticketNo = ticketNo;
        this.qrcodeInfo = qrcodeInfo;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getQrcodeInfo() {
        return qrcodeInfo;
    }

    public void setQrcodeInfo(String qrcodeInfo) {
        this.qrcodeInfo = qrcodeInfo;
    }
}
