/*
 * Mutable holder of twelve String fields describing a rental order for printing. The static
 * factory setRentCarOrderPrintBean builds a new instance and copies all twelve arguments in one
 * call, and each field also has its own getter and setter. No value is checked, formatted or
 * parsed, so nulls pass through to whatever reads them.
 */
package com.melmerio.busticketsale.bean;

/**
 * What a rental-car order receipt prints.
 */
public class RentCarOrderPrintBean extends Bean {

    private String rentType;
    private String orderNo;
    private String startCityName;
    private String endCityName;
    private String startAddr;
    private String endAddr;
    /**
     * Start and end times are stored as given, and no ordering between them is checked.
     */
    private String startTime;
    private String endTime;
    private String carTye;
    private String carNum;
    /**
     * The amount is text paired with payCurrency; nothing converts or rounds it.
     */
    private String orderAmount;
    private String payCurrency;

    /**
     * Static factory that returns a new instance. All twelve parameters are Strings, so passing
     * two in the wrong order compiles silently and only shows up in the printed output.
     */
    public static RentCarOrderPrintBean setRentCarOrderPrintBean(String rentType, String orderNo, String startCityName,
            String endCityName, String startAddr, String endAddr, String startTime, String endTime, String carTye,
            String carNum, String orderAmount, String payCurrency) {
        // Uses the implicit no-argument constructor and writes the fields directly instead of
        // going through the setters.
        RentCarOrderPrintBean bean = new RentCarOrderPrintBean();
        bean.rentType = rentType;
        bean.orderNo = orderNo;
        bean.startCityName = startCityName;
        bean.endCityName = endCityName;
        bean.startAddr = startAddr;
        bean.endAddr = endAddr;
        bean.startTime = startTime;
        bean.endTime = endTime;
        bean.carTye = carTye;
        bean.carNum = carNum;
        bean.orderAmount = orderAmount;
        bean.payCurrency = payCurrency;
        // Each call creates a separate instance; nothing is shared or cached.
        return bean;
    }

    public String getRentType() {
        return rentType;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStartCityName() {
        return startCityName;
    }

    public void setStartCityName(String startCityName) {
        this.startCityName = startCityName;
    }

    public String getEndCityName() {
        return endCityName;
    }

    public void setEndCityName(String endCityName) {
        this.endCityName = endCityName;
    }

    public String getStartAddr() {
        return startAddr;
    }

    public void setStartAddr(String startAddr) {
        this.startAddr = startAddr;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCarTye() {
        return carTye;
    }

    public void setCarTye(String carTye) {
        this.carTye = carTye;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getPayCurrency() {
        return payCurrency;
    }

    public void setPayCurrency(String payCurrency) {
        this.payCurrency = payCurrency;
    }

}
