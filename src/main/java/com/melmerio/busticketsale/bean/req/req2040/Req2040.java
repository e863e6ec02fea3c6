/*
 * Carries a start time, an end time, an organisation number and an operator number as strings,
 * with plain accessors and no checks.
 */
package com.melmerio.busticketsale.bean.req.req2040;

import com.melmerio.busticketsale.bean.Bean;

public class Req2040 extends Bean {

    /**
     * The times stay unparsed strings, so nothing here ensures that the start comes before the
     * end.
     */
    private String StartDate;//起始时间
    private String EndDate;//截止时间
    private String OrgNo;//机构号
    /**
     * This field starts lower-case, unlike the others, yet its accessors are named getOperNo and
     * setOperNo.
     */
    private String operNo;//操作员号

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
        return operNo;
    }

    public void setOperNo(String operNo) {
        this.operNo = operNo;
    }
}
