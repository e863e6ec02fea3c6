/*
 * Describes one station inside a CityListBean's StationList. Every field is a String with a plain
 * getter and setter, and no value is checked or converted.
 */
package com.melmerio.busticketsale.bean.entity;

public class StationListBean {
    private String StationCode;
    private String StationName;
    private String Address;
    private String EAddress;
    /**
     * CityCode and RelationCode also appear on CityListBean. This class never compares them with
     * the enclosing city's values.
     */
    private String CityCode;
    private String SiteKind;
    private String SiteType;
    /**
     * SiteOrder is text, so sorting on it is lexicographic: "10" sorts before "9". Numeric order
     * requires parsing each value to an int first.
     */
    private String SiteOrder;
    private String RelationCode;

    public String getStationCode() {
        return StationCode;
    }

    public void setStationCode(String StationCode) {
        this.StationCode = StationCode;
    }

    public String getStationName() {
        return StationName;
    }

    public void setStationName(String StationName) {
        this.StationName = StationName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getEAddress() {
        return EAddress;
    }

    public void setEAddress(String EAddress) {
        this.EAddress = EAddress;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String CityCode) {
        this.CityCode = CityCode;
    }

    public String getSiteKind() {
        return SiteKind;
    }

    public void setSiteKind(String SiteKind) {
        this.SiteKind = SiteKind;
    }

    public String getSiteType() {
        return SiteType;
    }

    public void setSiteType(String SiteType) {
        this.SiteType = SiteType;
    }

    public String getSiteOrder() {
        return SiteOrder;
    }

    public void setSiteOrder(String SiteOrder) {
        this.SiteOrder = SiteOrder;
    }

    public String getRelationCode() {
        return RelationCode;
    }

    public void setRelationCode(String RelationCode) {
        this.RelationCode = RelationCode;
    }
}
