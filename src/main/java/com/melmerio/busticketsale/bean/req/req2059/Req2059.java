/*
 * Carries a set of original ticket numbers, a ticket type and a fee type, each as a plain string
 * with simple accessors.
 */
package com.melmerio.busticketsale.bean.req.req2059;

import com.melmerio.busticketsale.bean.Bean;

public class Req2059 extends Bean {

    /**
     * The set of ticket numbers is one String; any separator or count is left to whoever reads it.
     */
    private String OriginalTicketNoArr;//原车票编号集合
    private String TicketType;//车票类型
    private String FeeType;//费用类型

    public String getOriginalTicketNoArr() {
        return OriginalTicketNoArr;
    }

    public void setOriginalTicketNoArr(String originalTicketNoArr) {
        OriginalTicketNoArr = originalTicketNoArr;
    }

    public String getTicketType() {
        return TicketType;
    }

    public void setTicketType(String ticketType) {
        TicketType = ticketType;
    }

    public String getFeeType() {
        return FeeType;
    }

    public void setFeeType(String feeType) {
        FeeType = feeType;
    }
}
