/*
 * Serializable record of one scheduled bus at a port. It holds the schedule number and name,
 * verification batch, departure time, boarding station, plate, driver, bus company and verified
 * order count. It also holds an upload flag and the list of PortTicketInfo tickets verified on the
 * bus. All scalar values are Strings; the list starts empty and the upload flag starts at "0".
 */
package com.melmerio.busticketsale.bean;

import java.util.ArrayList;

public class PortBusInfo extends Bean {

    /**
     * 车次编号
     */
    private String scheduBusNo;

    /**
     * 车辆核销批次
     */
    private String batchNo;

    /**
     * 发车时间
     */
    private String departTime;

    /**
     * 上车点编号
     */
    private String onStationId;

    /**
     * 车牌号
     */
    private String plateNum;

    /**
     * 驾驶员名字
     */
    private String dirverName;

    /**
     * 巴士公司编号
     */
    private String busCompany;

    /**
     * 核销订单数
     */
    private String verifyTicketCount;

    /**
     * 是否已经上搬，0-未上搬，1-已上搬
     */
    private String isSendUp = "0";
    
    /**
     * scheduBusName has no default and no code here ties it to scheduBusNo.
     */
    private String scheduBusName;

    /**
     * Starts empty, so getTickets returns null only after setTickets is given null. The getter
     * returns the stored list itself.
     */
    private ArrayList<PortTicketInfo> tickets = new ArrayList<>();

    public String getScheduBusNo() {
        return scheduBusNo;
    }

    public void setScheduBusNo(String scheduBusNo) {
        this.scheduBusNo = scheduBusNo;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getDepartTime() {
        return departTime;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public String getOnStationId() {
        return onStationId;
    }

    public void setOnStationId(String onStationId) {
        this.onStationId = onStationId;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getDirverName() {
        return dirverName;
    }

    public void setDirverName(String dirverName) {
        this.dirverName = dirverName;
    }

    public String getBusCompany() {
        return busCompany;
    }

    public void setBusCompany(String busCompany) {
        this.busCompany = busCompany;
    }

    /**
     * verifyTicketCount is text kept apart from tickets, and nothing here keeps it equal to the
     * list size.
     */
    public String getVerifyTicketCount() {
        return verifyTicketCount;
    }

    public void setVerifyTicketCount(String verifyTicketCount) {
        this.verifyTicketCount = verifyTicketCount;
    }

    public String getIsSendUp() {
        return isSendUp;
    }

    /**
     * The field's comment lists "0" for not yet sent up and "1" for sent up, but this setter
     * accepts any string.
     */
    public void setIsSendUp(String isSendUp) {
        this.isSendUp = isSendUp;
    }

    public ArrayList<PortTicketInfo> getTickets() {
        return tickets;
    }

    public void setTickets(ArrayList<PortTicketInfo> tickets) {
        this.tickets = tickets;
    }

	public String getScheduBusName() {
		return scheduBusName;
	}

	public void setScheduBusName(String scheduBusName) {
		this.scheduBusName = scheduBusName;
	}
}
