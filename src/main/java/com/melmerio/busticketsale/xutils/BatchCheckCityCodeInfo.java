/*
 * A plain holder with no logic: each field is written and read only through its own setter and
 * getter, and no setter changes any other field.
 */
package com.melmerio.busticketsale.xutils;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量检票的线路（线路树的父项）
 * One start/arrive city pair of the stored batch-check tickets, as
 * BatchCheckTicketInfoManager.queryCityCodeList groups them, with its buses (busInfos).
 * parentId is "startCityCode-arriveCityCode"; checked is the tick the user sets in the tree.
 */
public class BatchCheckCityCodeInfo {
    /**
     * parentId is not rebuilt from these codes, so changing a code leaves parentId as it was.
     */
    private String startCityCode;
    private String startCityName;
    private String arriveCityCode;
    private String arriveCityName;
    /**
     * Stored as set and starting at 0; it is not worked out from busInfos.
     */
    private int ticketNum;
    private String parentId;
    /**
     * Starts empty, so a new pair has no buses rather than null; getBusInfos hands out this same
     * list, so adding to it changes this object.
     */
    private List<BatchCheckBusInfo> busInfos = new ArrayList<>();
    /**
     * Starts false, and setting it does not change the checked flag of any bus in busInfos.
     */
    private boolean checked;

    public String getStartCityCode() {
        return startCityCode;
    }

    public void setStartCityCode(String startCityCode) {
        this.startCityCode = startCityCode;
    }

    public String getStartCityName() {
        return startCityName;
    }

    public void setStartCityName(String startCityName) {
        this.startCityName = startCityName;
    }

    public String getArriveCityCode() {
        return arriveCityCode;
    }

    public void setArriveCityCode(String arriveCityCode) {
        this.arriveCityCode = arriveCityCode;
    }

    public String getArriveCityName() {
        return arriveCityName;
    }

    public void setArriveCityName(String arriveCityName) {
        this.arriveCityName = arriveCityName;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public List<BatchCheckBusInfo> getBusInfos() {
        return busInfos;
    }

    public void setBusInfos(List<BatchCheckBusInfo> busInfos) {
        this.busInfos = busInfos;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
