/*
 * Carries an operator number, a boarding point number and a start and end date as strings, read
 * and written through plain accessors.
 */
package com.melmerio.busticketsale.bean.req.req2058;

import com.melmerio.busticketsale.bean.Bean;

public class Req2058 extends Bean {

    private String OperNo;//操作员号
    private String OnStationId;//上车点编号
    /**
     * The date range is two unparsed strings; no order or format between StartDate and EndDate is
     * enforced.
     */
    private String StartDate;
    private String EndDate;

    public String getOperNo() {
        return OperNo;
    }

    public void setOperNo(String operNo) {
        OperNo = operNo;
    }

    public String getOnStationId() {
        return OnStationId;
    }

    public void setOnStationId(String onStationId) {
        OnStationId = onStationId;
    }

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
}
