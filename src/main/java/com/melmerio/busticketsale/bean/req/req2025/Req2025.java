/*
 * Holds five string values, two city numbers, BusNo, DepartureDate and orgNo, each exposed through
 * an unchecked getter and setter, with null defaults.
 */
package com.melmerio.busticketsale.bean.req.req2025;

import com.melmerio.busticketsale.bean.Bean;

public class Req2025 extends Bean {
    private String DepartureCityNo;
    private String ArrivalCityNo;
    private String BusNo;
    private String DepartureDate;
    /**
     * orgNo is the only field here named with a lowercase first letter, unlike its capitalized
     * neighbours.
     */
    private String orgNo;

    public String getDepartureCityNo() {
        return DepartureCityNo;
    }

    public void setDepartureCityNo(String departureCityNo) {
        DepartureCityNo = departureCityNo;
    }

    public String getArrivalCityNo() {
        return ArrivalCityNo;
    }

    public void setArrivalCityNo(String arrivalCityNo) {
        ArrivalCityNo = arrivalCityNo;
    }

    public String getBusNo() {
        return BusNo;
    }

    public void setBusNo(String busNo) {
        BusNo = busNo;
    }

    public String getDepartureDate() {
        return DepartureDate;
    }

    public void setDepartureDate(String departureDate) {
        DepartureDate = departureDate;
    }

    public String getOrgNo() {
        return orgNo;
    }

    public void setOrgNo(String orgNo) {
        // Because the parameter name exactly matches the field, `this.` is required here, or the
        // parameter would simply be assigned to itself.
        this.orgNo = orgNo;
    }
}
