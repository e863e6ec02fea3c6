/*
 * Records one paper ticket's link to a bus, together with batch, departure date, check state,
 * operator, institution and creation time, all as text. Unlike the other beans here, it does not
 * extend Bean.
 */
package com.melmerio.busticketsale.bean;

public class TicketSellInfo {
    private String batchNo;         //上车批次号
    private String ticketNo;        //纸质车票编号
    private String busNo;           //车号
    private String departDate;      //车辆发车日期
    private String checkType;       //检票状态
    private String operNo;          //操作员
    private String orgNo;           //机构编号
    private String createTime;      //创建时间


    /**
     * Leaves every field null for callers that fill it through setters.
     */
    public TicketSellInfo() {
    }

    /**
     * Sets only ticketNo and busNo; the other six fields stay null, so code that reads batchNo or
     * departDate from such an object must allow for null.
     */
    public TicketSellInfo(String ticketNo, String busNo) {
        this.ticketNo = ticketNo;
        this.busNo = busNo;
    }

    /**
     * Arguments follow the order in which the fields are declared; all eight are Strings, so
     * swapping two of them still compiles.
     */
    public TicketSellInfo(String batchNo, String ticketNo, String busNo, String departDate, String checkType, String operNo, String orgNo, String createTime) {
        this.batchNo = batchNo;
        this.ticketNo = ticketNo;
        this.busNo = busNo;
        this.departDate = departDate;
        this.checkType = checkType;
        this.operNo = operNo;
        this.orgNo = orgNo;
        this.createTime = createTime;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getBusNo() {
        return busNo;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getOperNo() {
        return operNo;
    }

    public void setOperNo(String operNo) {
        this.operNo = operNo;
    }

    public String getOrgNo() {
        return orgNo;
    }

    public void setOrgNo(String orgNo) {
        this.orgNo = orgNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
