/*
 * Holds four String fields, two city ids and two addresses for each end of a trip, each read and
 * written through a plain getter and setter.
 */
package com.melmerio.busticketsale.bean;

/**
 * A scanned charter (吉单) order (JSON): the cities and addresses it runs between.
 */
public class JiCarBean extends Bean {

    /**
     * City ids are kept as text, not numbers, so comparing them with numeric ids needs an explicit
     * conversion.
     */
    private String fromCityId;
    private String toCityId;
    private String fromAddr;
    private String toAddr;

    public String getFromCityId() {
        return fromCityId;
    }

    public void setFromCityId(String fromCityId) {
        this.fromCityId = fromCityId;
    }

    public String getToCityId() {
        return toCityId;
    }

    public void setToCityId(String toCityId) {
        this.toCityId = toCityId;
    }

    public String getFromAddr() {
        return fromAddr;
    }

    public void setFromAddr(String fromAddr) {
        this.fromAddr = fromAddr;
    }

    public String getToAddr() {
        return toAddr;
    }

    public void setToAddr(String toAddr) {
        this.toAddr = toAddr;
    }

}
