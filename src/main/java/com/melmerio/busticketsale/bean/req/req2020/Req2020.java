/*
 * Carries ten string values for a request: two city numbers, paired Fst and Sec station numbers
 * and departure dates, SecTicketType, and FstBusNo. Every getter returns its field as stored, and
 * every setter overwrites it without checks, so all values default to null until set. There is no
 * Sec counterpart to FstBusNo and no Fst counterpart to SecTicketType.
 */
package com.melmerio.busticketsale.bean.req.req2020;

import com.melmerio.busticketsale.bean.Bean;

public class Req2020 extends Bean {
    private String DepartureCityNo;
    private String ArrivalCityNo;
    /**
     * The Fst and Sec groups are independent fields, and the class enforces no relation between
     * them, such as one date preceding the other.
     */
    private String FstOnStationNo;
    private String FstOffStationNo;
    private String SecOnStationNo;
    private String SecOffStationNo;
    /**
     * Both departure dates are plain Strings whose format is neither parsed nor validated here.
     */
    private String FstDepartureDate;
    private String SecDepartureDate;
    private String SecTicketType;
    private String FstBusNo;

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

    public String getFstOnStationNo() {
        return FstOnStationNo;
    }

    public void setFstOnStationNo(String fstOnStationNo) {
        FstOnStationNo = fstOnStationNo;
    }

    public String getFstOffStationNo() {
        return FstOffStationNo;
    }

    public void setFstOffStationNo(String fstOffStationNo) {
        FstOffStationNo = fstOffStationNo;
    }

    public String getSecOnStationNo() {
        return SecOnStationNo;
    }

    public void setSecOnStationNo(String secOnStationNo) {
        SecOnStationNo = secOnStationNo;
    }

    public String getSecOffStationNo() {
        return SecOffStationNo;
    }

    public void setSecOffStationNo(String secOffStationNo) {
        SecOffStationNo = secOffStationNo;
    }

    public String getFstDepartureDate() {
        return FstDepartureDate;
    }

    public void setFstDepartureDate(String fstDepartureDate) {
        FstDepartureDate = fstDepartureDate;
    }

    public String getSecDepartureDate() {
        return SecDepartureDate;
    }

    public void setSecDepartureDate(String secDepartureDate) {
        SecDepartureDate = secDepartureDate;
    }

    public String getSecTicketType() {
        return SecTicketType;
    }

    public void setSecTicketType(String secTicketType) {
        SecTicketType = secTicketType;
    }

    public String getFstBusNo() {
        return FstBusNo;
    }

    public void setFstBusNo(String fstBusNo) {
        FstBusNo = fstBusNo;
    }
}
