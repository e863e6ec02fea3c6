/*
 * Holds one vehicle verification batch. It records the operator, plate, bus schedule, boarding
 * station, driver, departure time, ticket count, batch and company identifiers, three remark
 * fields, a check type and a batch type. It also carries the list of ticket sale records in the
 * batch. Every scalar field is a String, so counts and times arrive as text and are not parsed or
 * checked here. The class does not implement Serializable.
 */
package com.melmerio.busticketsale.bean;

import java.util.ArrayList;

public class BusVerifyBatchInfo {
    private String operNo;//操作员编号
    private String plateNum;//车牌号码
    private String busSchedulesNo;//巴士班次编号
    private String onStationId;//上车点编号
    private String driverName;//司机名称
    private String departTime;//发车时间
    /**
     * ticketNum is a String kept apart from ticketSellInfoList, and nothing here keeps it equal to
     * the list size.
     */
    private String ticketNum;//单据数量
    private String batchNo;//批次号
    private String busCompany;//巴士公司编号
    private String remark1;//保留字段1
    private String remark2;
    private String remark3;
    /**
     * checkType starts as an empty string while the other scalar fields start null, so an unset
     * check type reads as "" rather than null.
     */
    private String checkType = "";
    /**
     * batchType has no default and stays null until setBatchType runs.
     */
    private String batchType;

    /**
     * 售票记录集合
     */
    private ArrayList<TicketSellInfo> ticketSellInfoList = new ArrayList<>();

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getBusCompany() {
        return busCompany;
    }

    public void setBusCompany(String busCompany) {
        this.busCompany = busCompany;
    }

    public String getBusSchedulesNo() {
        return busSchedulesNo;
    }

    public void setBusSchedulesNo(String busSchedulesNo) {
        this.busSchedulesNo = busSchedulesNo;
    }

    public String getDepartTime() {
        return departTime;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getOnStationId() {
        return onStationId;
    }

    public void setOnStationId(String onStationId) {
        this.onStationId = onStationId;
    }

    public String getOperNo() {
        return operNo;
    }

    public void setOperNo(String operNo) {
        this.operNo = operNo;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getRemark1() {
        return remark1;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }

    public String getRemark2() {
        return remark2;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public String getRemark3() {
        return remark3;
    }

    public void setRemark3(String remark3) {
        this.remark3 = remark3;
    }

    public String getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(String ticketNum) {
        this.ticketNum = ticketNum;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    /**
     * Returns the live list, so callers can add records without calling the setter. The setter
     * replaces the list outright and accepts null.
     */
    public ArrayList<TicketSellInfo> getTicketSellInfoList() {
        return ticketSellInfoList;
    }

    public void setTicketSellInfoList(ArrayList<TicketSellInfo> ticketSellInfoList) {
        this.ticketSellInfoList = ticketSellInfoList;
    }

    public String getBatchType() {
        return batchType;
    }

    public void setBatchType(String batchType) {
        this.batchType = batchType;
    }
}
