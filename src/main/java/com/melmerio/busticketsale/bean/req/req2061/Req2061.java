/*
 * Carries a start time, an end time, an organisation number and an operator number as strings; the
 * accessors store and return the values unchanged.
 */
package com.melmerio.busticketsale.bean.req.req2061;

import com.melmerio.busticketsale.bean.Bean;

public class Req2061 extends Bean {

    /**
     * All four fields share accessor names with Req2040, but none of the values is checked for
     * null, format or order.
     */
    private String StartDate;//起始时间
    private String EndDate;//截止时间
    private String OrgNo;//机构号
    private String OperNo;//操作员号

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getOrgNo() {
        return OrgNo;
    }

    public void setOrgNo(String orgNo) {
        OrgNo = orgNo;
    }

    public String getOperNo() {
        return OperNo;
    }

    public void setOperNo(String operNo) {
        OperNo = operNo;
    }
}
