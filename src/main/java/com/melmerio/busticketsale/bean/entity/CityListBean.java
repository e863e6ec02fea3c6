/*
 * Describes one city entry of the RSP2003 list together with the StationListBean objects under it.
 * Every property is a plain field with an accessor pair, and nothing checks that a station's
 * CityCode matches this city's.
 */
package com.melmerio.busticketsale.bean.entity;

import java.util.ArrayList;

public class CityListBean {
    private int CityOrder;
    private String CityCode;
    private String CityName;
    private String CityTypeName;
    private String PinyinQP;
    private String PinyinJX;
    private String RelationCode;
    /**
     * CityTypeCode is an int that reads 0 when never set. CityTypeName is a separate string that
     * is not derived from it, so the two can disagree.
     */
    private int CityTypeCode;
    /**
     * Starts empty, so a city with no stations yields an empty list rather than null.
     * setStationList can still replace it with null.
     */
    private ArrayList<StationListBean> StationList = new ArrayList<>();

    public int getCityTypeCode() {
        return CityTypeCode;
    }

    /**
     * The parameter differs from the field only in case, so the assignment needs no this.
     */
    public void setCityTypeCode(int cityTypeCode) {
        CityTypeCode = cityTypeCode;
    }

    public int getCityOrder() {
        return CityOrder;
    }

    public void setCityOrder(int CityOrder) {
        this.CityOrder = CityOrder;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String CityCode) {
        this.CityCode = CityCode;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public String getCityTypeName() {
        return CityTypeName;
    }

    public void setCityTypeName(String CityTypeName) {
        this.CityTypeName = CityTypeName;
    }

    public String getPinyinQP() {
        return PinyinQP;
    }

    public void setPinyinQP(String PinyinQP) {
        this.PinyinQP = PinyinQP;
    }

    public String getPinyinJX() {
        return PinyinJX;
    }

    public void setPinyinJX(String PinyinJX) {
        this.PinyinJX = PinyinJX;
    }

    public String getRelationCode() {
        return RelationCode;
    }

    public void setRelationCode(String RelationCode) {
        this.RelationCode = RelationCode;
    }

    /**
     * Returns the live list, so changes made by a caller show up in this bean.
     */
    public ArrayList<StationListBean> getStationList() {
        return StationList;
    }

    public void setStationList(ArrayList<StationListBean> StationList) {
        this.StationList = StationList;
    }

}
