/*
 * Holds twelve string fields with pass-through getters and setters, none of which check, trim or
 * convert values. The accessors appear in a different order from the field declarations, starting
 * with ActualDepartTime and OnStationId, so nothing should rely on pairing them by position.
 * ScheduBusNo and DepartDate match fields of the same name in Req6001 and Req6002.
 */
package com.melmerio.busticketsale.bean.req.req6003;

import com.melmerio.busticketsale.bean.Bean;

public class Req6003 extends Bean{
    private String ScheduBusNo;
    private String BusCompany;
    private String PlateNum;
    private String DirverName;
    private String TicketNo;
    /**
     * IdCardNo is kept exactly as set, with no format check or masking here.
     */
    private String IdCardNo;
    private String DepartDate;
    /**
     * VerifyType, VerifyBatchNo and VerifyExemption are free-form strings. The class defines no
     * allowed values for them and no link between them.
     */
    private String VerifyType;
    private String VerifyBatchNo;
    private String VerifyExemption;
    /**
     * ActualDepartTime is text, so its format and any comparison with DepartDate happen outside
     * this class.
     */
    private String ActualDepartTime;
    private String OnStationId;

    public String getActualDepartTime() {
        return ActualDepartTime;
    }

    public void setActualDepartTime(String actualDepartTime) {
        ActualDepartTime = actualDepartTime;
    }

    public String getOnStationId() {
        return OnStationId;
    }

    public void setOnStationId(String onStationId) {
        OnStationId = onStationId;
    }

    public String getBusCompany() {
        return BusCompany;
    }

    public void setBusCompany(String busCompany) {
        BusCompany = busCompany;
    }

    public String getVerifyBatchNo() {
        return VerifyBatchNo;
    }

    public void setVerifyBatchNo(String verifyBatchNo) {
        VerifyBatchNo = verifyBatchNo;
    }

    public String getPlateNum() {
        return PlateNum;
    }

    public void setPlateNum(String plateNum) {
        PlateNum = plateNum;
    }

    public String getDirverName() {
        return DirverName;
    }

    /**
     * The setter keeps the DirverName spelling, matching the field and the getter.
     */
    public void setDirverName(String dirverName) {
        DirverName = dirverName;
    }

    public String getScheduBusNo() {
        return ScheduBusNo;
    }

    public void setScheduBusNo(String scheduBusNo) {
        ScheduBusNo = scheduBusNo;
    }

    public String getTicketNo() {
        return TicketNo;
    }

    public void setTicketNo(String ticketNo) {
        TicketNo = ticketNo;
    }

    public String getDepartDate() {
        return DepartDate;
    }

    public void setDepartDate(String departDate) {
        DepartDate = departDate;
    }

    public String getIdCardNo() {
        return IdCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        IdCardNo = idCardNo;
    }

    public String getVerifyType() {
        return VerifyType;
    }

    public void setVerifyType(String verifyType) {
        VerifyType = verifyType;
    }

    public String getVerifyExemption() {
        return VerifyExemption;
    }

    public void setVerifyExemption(String verifyExemption) {
        VerifyExemption = verifyExemption;
    }
}
