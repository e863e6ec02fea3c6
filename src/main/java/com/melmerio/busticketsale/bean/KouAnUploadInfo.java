/*
 * Holds one port operation batch for upload. It records the JSON captured at verification,
 * departure date, schedule bus number, vehicle verification batch, verified order count, bus
 * company, actual boarding time, boarding station, plate, driver name and three remark strings.
 * Every field is a String, and none is validated or parsed here. The no-argument constructor
 * leaves all fields null.
 */
package com.melmerio.busticketsale.bean;

/**
 * 口岸营运批次上传
 */
public class KouAnUploadInfo {
    /**
     * 口岸营运核销时的json
     */
    private String verifyResJson;

    /**
     * Stored as free text with no enforced format, so whatever string the caller supplies is kept
     * as is.
     */
    private String departDate;//发车日期

    /**
     * 巴士班次
     */
    private String scheduBusNo;

    /**
     * 车辆核销批次
     */
    private String verifyBatchNo;

    /**
     * 核销订单数
     */
    private String verifyTicketCount;

    /**
     * 巴士公司
     */
    private String busCompany;

    /**
     * 实际上车时间
     */
    private String actualDepartTime;

    /**
     * 上车点编号
     */
    private String onStationId;

    /**
     * 车牌号
     */
    private String plateNum;

    /**
     * 司机名
     */
    private String dirverName;

    private String remark1;

    private String remark2;
    
    /**
     * remark3 has no constructor argument, so it stays null until setRemark3 runs.
     */
    private String remark3;

    public KouAnUploadInfo() {

    }

    /**
     * Parameters follow field order except that remark3 is absent. All twelve are Strings, so
     * swapping two neighbours such as scheduBusNo and verifyBatchNo compiles without error.
     */
    public KouAnUploadInfo(String verifyResJson, String departDate, String scheduBusNo, String verifyBatchNo, String verifyTicketCount, String busCompany, String actualDepartTime, String onStationId, String plateNum, String dirverName, String remark1, String remark2) {
        this.verifyResJson = verifyResJson;
        this.departDate = departDate;
        this.scheduBusNo = scheduBusNo;
        this.verifyBatchNo = verifyBatchNo;
        this.verifyTicketCount = verifyTicketCount;
        this.busCompany = busCompany;
        this.actualDepartTime = actualDepartTime;
        this.onStationId = onStationId;
        this.plateNum = plateNum;
        this.dirverName = dirverName;
        this.remark1 = remark1;
        this.remark2 = remark2;
    }

    public String getVerifyResJson() {
        return verifyResJson;
    }

    public void setVerifyResJson(String verifyResJson) {
        this.verifyResJson = verifyResJson;
    }

    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public String getScheduBusNo() {
        return scheduBusNo;
    }

    public void setScheduBusNo(String scheduBusNo) {
        this.scheduBusNo = scheduBusNo;
    }

    public String getVerifyBatchNo() {
        return verifyBatchNo;
    }

    public void setVerifyBatchNo(String verifyBatchNo) {
        this.verifyBatchNo = verifyBatchNo;
    }

    public String getVerifyTicketCount() {
        return verifyTicketCount;
    }

    public void setVerifyTicketCount(String verifyTicketCount) {
        this.verifyTicketCount = verifyTicketCount;
    }

    public String getBusCompany() {
        return busCompany;
    }

    public void setBusCompany(String busCompany) {
        this.busCompany = busCompany;
    }

    public String getActualDepartTime() {
        return actualDepartTime;
    }

    public void setActualDepartTime(String actualDepartTime) {
        this.actualDepartTime = actualDepartTime;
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

    /**
     * The accessors keep the field's spelling, getDirverName/setDirverName, so callers must use
     * that spelling too.
     */
    public String getDirverName() {
        return dirverName;
    }

    public void setDirverName(String dirverName) {
        this.dirverName = dirverName;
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
}
