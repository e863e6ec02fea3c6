/*
 * Holds a driver name and number as Strings and the company id as a boxed Integer, all read and
 * written through plain accessors.
 */
package com.melmerio.busticketsale.bean;

/**
 * Reply of HttpAddress.getBusByNo (JSON): the bus's company (-1 or null: none) and its driver.
 */
public class BusByNo extends Bean {

    private String driverName;
    private String driverNo;
    /**
     * A boxed Integer lets an absent value stay null, but unboxing it into an int throws when it
     * is null.
     */
    private Integer busCompanyId;

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverNo() {
        return driverNo;
    }

    public void setDriverNo(String driverNo) {
        this.driverNo = driverNo;
    }

    public Integer getBusCompanyId() {
        return busCompanyId;
    }

    public void setBusCompanyId(Integer busCompanyId) {
        this.busCompanyId = busCompanyId;
    }
}
