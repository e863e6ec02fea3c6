/*
 * Holds a single CouponNo string for the 4004 request; its setter keeps the value as given,
 * including null or empty.
 */
package com.melmerio.busticketsale.bean.req.req4004;

import com.melmerio.busticketsale.bean.Bean;

/**
 * @ClassName Req4004
 * @Description 查询检票码（工作人员）
 **/
public class Req4004 extends Bean {
    /*核销码*/
    private String CouponNo;

    public String getCouponNo() {
        return CouponNo;
    }

    public void setCouponNo(String couponNo) {
        CouponNo = couponNo;
    }
}
