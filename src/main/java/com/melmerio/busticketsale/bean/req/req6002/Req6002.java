/*
 * Holds six string fields with pass-through accessors. It shares ScheduBusNo, DepartDate,
 * DepartCityNo and ArriveCityNo by name with Req6001, but no code here copies values between them.
 */
package com.melmerio.busticketsale.bean.req.req6002;

import com.melmerio.busticketsale.bean.Bean;

public class Req6002 extends Bean {
    private String ScheduBusNo;
    private String DepartDate;
    private String VerifyStatus;
    private String DepartCityNo;
    private String ArriveCityNo;
    /**
     * IsInInform and VerifyStatus are strings, so this class places no limit on their values.
     */
    private String IsInInform;

    public String getScheduBusNo() {
        return ScheduBusNo;
    }

    public void setScheduBusNo(String scheduBusNo) {
        ScheduBusNo = scheduBusNo;
    }

    public String getDepartDate() {
        return DepartDate;
    }

    public void setDepartDate(String departDate) {
        DepartDate = departDate;
    }

    public String getVerifyStatus() {
        return VerifyStatus;
    }

    public void setVerifyStatus(String verifyStatus) {
        // This setter qualifies the field with this, while the other setters rely on the case
        // difference between field and parameter. Both forms assign the field.
        this.VerifyStatus = verifyStatus;
    }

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

    public String getIsInInform() {
        return IsInInform;
    }

    public void setIsInInform(String isInInform) {
        IsInInform = isInInform;
    }
}
