/*
 * Holds six query parameters as plain strings, each with a getter and setter that store and return
 * the value unchanged.
 */
package com.melmerio.busticketsale.bean.req.req6001;

import com.melmerio.busticketsale.bean.Bean;

public class Req6001 extends Bean {

    private String DepartCityNo ;//始发城市ID
    private String ArriveCityNo ; //到达城市ID
    private String DepartDate ;//查询日期
    private String ScheduBusNo ;//线路ID
    /**
     * AllDayFlag and InformFlag are strings rather than booleans, and no accepted values are
     * defined here. The code that sets them and the code that reads them must agree on their
     * values.
     */
    private String AllDayFlag ;//  是否全天
    private String InformFlag ; //  是否查询知识库

    public String getDepartCityNo() {
        return DepartCityNo;
    }

    public void setDepartCityNo(String departCityNo) {
        DepartCityNo = departCityNo;
    }

    public String getArriveCityNo() {
        return ArriveCityNo;
    }

    public void setArriveCityNo(String arriveCityNo) {
        ArriveCityNo = arriveCityNo;
    }

    public String getDepartDate() {
        return DepartDate;
    }

    /**
     * DepartDate is stored as text with no format check.
     */
    public void setDepartDate(String departDate) {
        DepartDate = departDate;
    }

    public String getScheduBusNo() {
        return ScheduBusNo;
    }

    public void setScheduBusNo(String scheduBusNo) {
        ScheduBusNo = scheduBusNo;
    }

    public String getAllDayFlag() {
        return AllDayFlag;
    }

    public void setAllDayFlag(String allDayFlag) {
        AllDayFlag = allDayFlag;
    }

    public String getInformFlag() {
        return InformFlag;
    }

    public void setInformFlag(String informFlag) {
        InformFlag = informFlag;
    }
}
