/*
 * Groups a city's code and name with its list of StationInfo entries. The list is created empty
 * when the object is built, so it is non-null until a setter replaces it.
 */
package com.melmerio.busticketsale.bean.json;

import com.melmerio.busticketsale.bean.Bean;
import java.util.ArrayList;

/**
 * A city with its stations (JSON).
 */
public class CityInfo extends Bean {

    private String cityCode;
    private String cityName;
    private ArrayList<StationInfo> stationList = new ArrayList<>();

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<StationInfo> getStationList() {
        return stationList;
    }

    public void setStationList(ArrayList<StationInfo> stationList) {
        this.stationList = stationList;
    }

}
