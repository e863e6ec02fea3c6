/*
 * Request payload holding a start date and an end date as strings. Nothing checks their format or
 * that the start comes before the end.
 */
package com.melmerio.busticketsale.bean.req.req7007;

import com.melmerio.busticketsale.bean.Bean;

public class Req7007 extends Bean {

    private String StartDate;
    private String EndDate;

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

}
