/*
 * Holds a driver's id, name and number together with a bus's id, licence, number and company id,
 * plus the string field k, all behind plain getters and setters.
 */
package com.melmerio.busticketsale.bean.res;

import com.melmerio.busticketsale.bean.Bean;

/**
 * Reply of HttpAddress.getBusDriver (JSON); -1 ids mean "none"; k is the bus's electronic record.
 */
public class BusDriverInfo extends Bean {

    /**
     * Ids are primitive ints, so an id missing from the data reads as 0, not null. Checks for
     * absence must therefore compare numbers rather than test for null.
     */
    private int driverId;
    private String driverName;
    private String driverNo;
    private int busId;
    private String busLicence;
    private String busNo;
    /**
     * This is also a primitive int, unlike the boxed Integer used in BusByNo, so it can never be
     * null.
     */
    private int busCompanyId;
    private String k;

    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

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

    public int getBusId() {
        return busId;
    }

    public void setBusId(int busId) {
        this.busId = busId;
    }

    public String getBusLicence() {
        return busLicence;
    }

    public void setBusLicence(String busLicence) {
        this.busLicence = busLicence;
    }

    public String getBusNo() {
        return busNo;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    public int getBusCompanyId() {
        return busCompanyId;
    }

    public void setBusCompanyId(int busCompanyId) {
        this.busCompanyId = busCompanyId;
    }

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }
}
