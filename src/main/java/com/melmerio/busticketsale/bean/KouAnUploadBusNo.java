/*
 * Upload record for one bus schedule's verification. It holds the bus number, actual start time,
 * verification batch number, plate number and actual passenger count, all as strings, plus a save
 * date and a data source code. The six-argument constructor takes the plate and count before
 * saveDate, which differs from the field order. It never sets dataForm, so dataForm keeps its
 * default of "1".
 */
package com.melmerio.busticketsale.bean;

/**
 * 口岸大巴班次核销上传实体
 *
 */
public class KouAnUploadBusNo {

    private String busNo;

    private String realStartTime;

    private String verifyBatchNo;


    /**
     * saveDate starts as an empty string, so an object built without it reports "" rather than
     * null.
     */
    private String saveDate = "" ;

    private String dataForm = "1";//数据来源

    private String plateNum;//车牌号

    /**
     * realNum is text, and no numeric check happens here.
     */
    private String realNum;//实际人数

    public KouAnUploadBusNo() {

    }

    public KouAnUploadBusNo(String busNo, String realStartTime, String verifyBatchNo, String plateNum, String realNum, String saveDate) {
        this.busNo = busNo;
        this.realStartTime = realStartTime;
        this.verifyBatchNo = verifyBatchNo;
        this.plateNum = plateNum;
        this.realNum = realNum;
        this.saveDate = saveDate;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getRealNum() {
        return realNum;
    }

    public void setRealNum(String realNum) {
        this.realNum = realNum;
    }

    public String getBusNo() {
        return busNo;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    public String getRealStartTime() {
        return realStartTime;
    }

    public void setRealStartTime(String realStartTime) {
        this.realStartTime = realStartTime;
    }

    public String getVerifyBatchNo() {
        return verifyBatchNo;
    }

    public void setVerifyBatchNo(String verifyBatchNo) {
        this.verifyBatchNo = verifyBatchNo;
    }

    public String getSaveDate() {
        return saveDate;
    }

    public void setSaveDate(String saveDate) {
        this.saveDate = saveDate;
    }

    public String getDataForm() {
        return dataForm;
    }

    public void setDataForm(String dataForm) {
        this.dataForm = dataForm;
    }
}
