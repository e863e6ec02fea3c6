/*
 * Carries a check-in report for the 4006 request: user, boarding and alighting stations, ticket
 * type, two check times and a coupon number. All seven fields are plain strings, so the ticket
 * type codes and the timestamp format noted beside the fields are never parsed or validated in
 * this class; callers receive exactly what was stored.
 */
package com.melmerio.busticketsale.bean.req.req4006;

import com.melmerio.busticketsale.bean.Bean;

/**
 * @ClassName Req4006
 * @Description 检票回传
 **/
public class Req4006 extends Bean {
    /*用户ID*/
    private String UserAccount;
    /*上车地点*/
    private String OnStation;
    /*下车地点*/
    private String OffStation;
    /*订票种类00整票 01半票*/
    private String TicketType;
    /*第一次检票时间格式:yyyyMMddHHmmss*/
    private String FstCheckDate;
    /*第二次检票时间格式:yyyyMMddHHmmss*/
    private String SecCheckDate;
    /*核销码*/
    private String CouponNo;

    public String getUserAccount() {
        return UserAccount;
    }

    public void setUserAccount(String userAccount) {
        UserAccount = userAccount;
    }

    public String getOnStation() {
        return OnStation;
    }

    public void setOnStation(String onStation) {
        OnStation = onStation;
    }

    public String getOffStation() {
        return OffStation;
    }

    public void setOffStation(String offStation) {
        OffStation = offStation;
    }

    public String getTicketType() {
        return TicketType;
    }

    public void setTicketType(String ticketType) {
        TicketType = ticketType;
    }

    /**
     * Returned as the raw string; no conversion to a date type happens in this class.
     */
    public String getFstCheckDate() {
        return FstCheckDate;
    }

    public void setFstCheckDate(String fstCheckDate) {
        FstCheckDate = fstCheckDate;
    }

    /**
     * Independent of FstCheckDate; nothing here requires it to be later, non-null or in the same
     * format.
     */
    public String getSecCheckDate() {
        return SecCheckDate;
    }

    public void setSecCheckDate(String secCheckDate) {
        SecCheckDate = secCheckDate;
    }

    public String getCouponNo() {
        return CouponNo;
    }

    public void setCouponNo(String couponNo) {
        CouponNo = couponNo;
    }
}
