/*
 * Carries a departure date plus boarding and alighting station codes as strings, set and read
 * through plain accessors.
 */
package com.melmerio.busticketsale.bean.req.req2043;

import com.melmerio.busticketsale.bean.Bean;

public class Req2043 extends Bean {

    /**
     * The date is kept as text with no parsing, and the two station codes are never compared, so
     * equal or null codes pass through.
     */
    private String DepartureDate;//发车日期
    private String OnStationCode;//上车站编码
    private String OffStationCode;//下车站编码

    public String getDepartureDate() {
        return DepartureDate;
    }

    public void setDepartureDate(String departureDate) {
        DepartureDate = departureDate;
    }

    public String getOnStationCode() {
        return OnStationCode;
    }

    public void setOnStationCode(String onStationCode) {
        OnStationCode = onStationCode;
    }

    public String getOffStationCode() {
        return OffStationCode;
    }

    public void setOffStationCode(String offStationCode) {
        OffStationCode = offStationCode;
    }
}
