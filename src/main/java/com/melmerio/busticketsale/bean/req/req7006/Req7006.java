/*
 * Request payload with one TicketNo string, stored and returned unchanged by its accessors.
 */
package com.melmerio.busticketsale.bean.req.req7006;

import com.melmerio.busticketsale.bean.Bean;

public class Req7006 extends Bean {

    private String TicketNo;

    public String getTicketNo() {
        return TicketNo;
    }

    public void setTicketNo(String TicketNo) {
        this.TicketNo = TicketNo;
    }

}
