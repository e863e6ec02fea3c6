/*
 * Serializable pair of a bus number and a departure date string, set through the two-argument
 * constructor or the setters.
 */
package com.melmerio.busticketsale.bean;

import java.io.Serializable;

public class BusNoInfo implements Serializable {

    private String busNo;

    /**
     * Stored as text, and no date format is checked here.
     */
    private String departDateStr;

    public BusNoInfo() {

    }

    public BusNoInfo(String busNo, String departDateStr) {
        this.busNo = busNo;
        this.departDateStr = departDateStr;
    }

    public String getBusNo() {
        return busNo;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    public String getDepartDateStr() {
        return departDateStr;
    }

    public void setDepartDateStr(String departDateStr) {
        this.departDateStr = departDateStr;
    }
}
