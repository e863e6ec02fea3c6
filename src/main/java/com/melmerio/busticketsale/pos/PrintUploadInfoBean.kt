/*
 * Holds the values for a boarding-voucher printout as string fields that start empty. It
 * implements Serializable, and every field is a String. A bean is filled either by the
 * nine-argument constructor or field by field. The constructor covers the header, licence, batch,
 * route, driver, company, car and start-time fields. The other five fields have no constructor
 * path, so they get values only from setters or direct field writes. Each field can be reached as
 * a @JvmField or through its get/set pair, and both share the same storage.
 */
package com.melmerio.busticketsale.pos

import java.io.Serializable

/**
 * Description: 上车凭证
 *
 */
class PrintUploadInfoBean : Serializable {

    /** 抬头  */
    @JvmField var headStr = ""

    /** 车主信息  */
    @JvmField var licenceStr = ""

    /** 班次号  */
    @JvmField var batchNo = ""

    /** 起始点  */
    @JvmField var startCity = ""

    /** 终点  */
    @JvmField var arriveCity = ""

    /** 司机长信息  */
    @JvmField var driverStr = ""

    /** 车辆所属公司  */
    @JvmField var carCompany = ""

    /** 车号  */
    @JvmField var carNum = ""

    /** 发车时间  */
    @JvmField var realStartTime = ""

    /** 实载人数  */
    @JvmField var realNum = ""

    /** 上报人数  */
    @JvmField var reportCount = ""

    /** 下车点#人数  */
    @JvmField var offSiteArray = ""

    /** 班次车号  */
    @JvmField var scheduleBusNo = ""

    /** 发车日期  */
    @JvmField var departDate = ""

    /**
     * Leaves all fourteen fields as empty strings.
     */
    constructor()

    /**
     * All nine parameters are Strings, so the compiler cannot catch a swapped pair such as
     * startCity/arriveCity or carCompany/carNum. Arguments must follow the declared order.
     * realNum, reportCount, offSiteArray, scheduleBusNo and departDate stay empty after this
     * constructor.
     */
    constructor(headStr: String, licenceStr: String, batchNo: String, startCity: String, arriveCity: String, driverStr: String, carCompany: String, carNum: String, realStartTime: String) {
        this.headStr = headStr
        this.licenceStr = licenceStr
        this.batchNo = batchNo
        this.startCity = startCity
        this.arriveCity = arriveCity
        this.driverStr = driverStr
        this.carCompany = carCompany
        this.carNum = carNum
        this.realStartTime = realStartTime
    }

    fun getHeadStr(): String {
        return headStr
    }

    fun setHeadStr(headStr: String) {
        this.headStr = headStr
    }

    fun getLicenceStr(): String {
        return licenceStr
    }

    fun setLicenceStr(licenceStr: String) {
        this.licenceStr = licenceStr
    }

    fun getBatchNo(): String {
        return batchNo
    }

    fun setBatchNo(batchNo: String) {
        this.batchNo = batchNo
    }

    fun getStartCity(): String {
        return startCity
    }

    fun setStartCity(startCity: String) {
        this.startCity = startCity
    }

    fun getArriveCity(): String {
        return arriveCity
    }

    fun setArriveCity(arriveCity: String) {
        this.arriveCity = arriveCity
    }

    fun getDriverStr(): String {
        return driverStr
    }

    fun setDriverStr(driverStr: String) {
        this.driverStr = driverStr
    }

    fun getCarCompany(): String {
        return carCompany
    }

    fun setCarCompany(carCompany: String) {
        this.carCompany = carCompany
    }

    fun getCarNum(): String {
        return carNum
    }

    fun setCarNum(carNum: String) {
        this.carNum = carNum
    }

    fun getRealStartTime(): String {
        return realStartTime
    }

    fun setRealStartTime(realStartTime: String) {
        this.realStartTime = realStartTime
    }

    /**
     * realNum and reportCount are separate text fields, and nothing in this class compares or
     * converts them.
     */
    fun getRealNum(): String {
        return realNum
    }

    fun setRealNum(realNum: String) {
        this.realNum = realNum
    }

    fun getReportCount(): String {
        return reportCount
    }

    fun setReportCount(reportCount: String) {
        this.reportCount = reportCount
    }

    /**
     * offSiteArray is a single String despite its name. This class neither splits nor checks its
     * contents.
     */
    fun getOffSiteArray(): String {
        return offSiteArray
    }

    fun setOffSiteArray(offSiteArray: String) {
        this.offSiteArray = offSiteArray
    }

    /**
     * scheduleBusNo is stored apart from carNum, so setting one leaves the other unchanged.
     */
    fun getScheduleBusNo(): String {
        return scheduleBusNo
    }

    fun setScheduleBusNo(scheduleBusNo: String) {
        this.scheduleBusNo = scheduleBusNo
    }

    fun getDepartDate(): String {
        return departDate
    }

    /**
     * departDate and realStartTime are independent fields. The constructor fills only
     * realStartTime, so departDate needs this setter or a direct write.
     */
    fun setDepartDate(departDate: String) {
        this.departDate = departDate
    }
}
