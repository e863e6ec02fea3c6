/*
 * Holds a station's code, name and site kind as three Strings, each read and written through an
 * unchecked getter and setter.
 */
package com.melmerio.busticketsale.bean.json;

import com.melmerio.busticketsale.bean.Bean;

/**
 * A station of a CityInfo (JSON).
 */
public class StationInfo extends Bean {

    private String stationCode;
    private String stationName;
    /**
     * Site kind is kept as a raw string, and its allowed values are not defined here.
     */
    private String siteKind;

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getSiteKind() {
        return siteKind;
    }

    public void setSiteKind(String siteKind) {
        this.siteKind = siteKind;
    }
}
