package com.melmerio.busticketsale.bean;

/**
 * Reply of HttpAddress.getBusByNo (JSON): the driver assigned to a bus.
 */
public class BusByNo extends Bean {

    private String driverName;
    private String driverNo;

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

}
