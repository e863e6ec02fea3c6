/*
 * Carries ten string values describing a bus, a route given by city and station numbers, a
 * departure date, a currency, a ticket count string, and user contact details. Each getter returns
 * its field unchanged, and each setter overwrites it without checks. All fields start as null.
 */
package com.melmerio.busticketsale.bean.req.req2024;

import com.melmerio.busticketsale.bean.Bean;

public class Req2024 extends Bean {
    private String BusNo;
    /**
     * The ticket count is kept as a String, and this class never converts it to a number, so
     * non-numeric text is stored as given.
     */
    private String TicketNumStr;
    private String DepartureCityNo;
    private String ArrivalCityNo;
    private String OnStationNo;
    private String OffStationNo;
    /**
     * The date is stored as text with no format check.
     */
    private String DepartureDate;
    private String Currency;
    /**
     * The nickname and telephone number are stored verbatim, with no length or format validation.
     */
    private String UserNickName;
    private String UserTelNo;

    public String getBusNo() {
        return BusNo;
    }

    public void setBusNo(String busNo) {
        BusNo = busNo;
    }

    public String getTicketNumStr() {
        return TicketNumStr;
    }

    public void setTicketNumStr(String ticketNumStr) {
        TicketNumStr = ticketNumStr;
    }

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

    public String getOnStationNo() {
        return OnStationNo;
    }

    public void setOnStationNo(String onStationNo) {
        OnStationNo = onStationNo;
    }

    public String getOffStationNo() {
        return OffStationNo;
    }

    public void setOffStationNo(String offStationNo) {
        OffStationNo = offStationNo;
    }

    public String getDepartureDate() {
        return DepartureDate;
    }

    public void setDepartureDate(String departureDate) {
        DepartureDate = departureDate;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    public String getUserNickName() {
        return UserNickName;
    }

    public void setUserNickName(String userNickName) {
        UserNickName = userNickName;
    }

    public String getUserTelNo() {
        return UserTelNo;
    }

    public void setUserTelNo(String userTelNo) {
        UserTelNo = userTelNo;
    }
}
