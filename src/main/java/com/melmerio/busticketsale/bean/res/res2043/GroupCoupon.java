package com.melmerio.busticketsale.bean.res.res2043;

import com.melmerio.busticketsale.bean.Bean;

/**
 * One entry of the 2043 GroupCoupon JSON: a coupon valid from ticketNum adult tickets.
 */
public class GroupCoupon extends Bean {

    private String couponNo;
    private String ticketNum;

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public String getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(String ticketNum) {
        this.ticketNum = ticketNum;
    }

}
