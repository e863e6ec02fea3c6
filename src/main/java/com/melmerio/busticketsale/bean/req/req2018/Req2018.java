/*
 * Holds four string values, OrderNo, TicketSeq, ForceReturnFlag and ConfirmFlag, each read and
 * written through a plain getter and setter that do no checking or conversion.
 */
package com.melmerio.busticketsale.bean.req.req2018;

import com.melmerio.busticketsale.bean.Bean;

public class Req2018 extends Bean {
    private String OrderNo;
    private String TicketSeq;
    private String ForceReturnFlag;
    private String ConfirmFlag;

    public String getOrderNo() {
        return OrderNo;
    }

    /**
     * The parameter name differs from the field only in the case of its first letter, so this bare
     * assignment writes the field and `this.` is not needed.
     */
    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getTicketSeq() {
        return TicketSeq;
    }

    public void setTicketSeq(String ticketSeq) {
        TicketSeq = ticketSeq;
    }

    public String getForceReturnFlag() {
        return ForceReturnFlag;
    }

    public void setForceReturnFlag(String forceReturnFlag) {
        ForceReturnFlag = forceReturnFlag;
    }

    public String getConfirmFlag() {
        return ConfirmFlag;
    }

    public void setConfirmFlag(String confirmFlag) {
        ConfirmFlag = confirmFlag;
    }
}
