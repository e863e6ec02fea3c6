/*
 * Holds one passenger's ticket type, name, identity document type and number, all as strings with
 * plain getters and setters.
 */
package com.melmerio.busticketsale.bean.res.res2017;

import com.melmerio.busticketsale.bean.Bean;

/**
 * One passenger of the 2017 RealName JSON.
 */
public class RealNameInfo extends Bean {

    /**
     * No value is checked here, so any text for the ticket type or identity fields is stored
     * exactly as given, including null.
     */
    private String ticketType;
    private String name;
    private String idType;
    private String idNo;

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

}
