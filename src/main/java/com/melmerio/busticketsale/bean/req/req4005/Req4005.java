/*
 * Carries user account, coupon ID and request ID strings for the 4005 request; the bean only
 * stores them and enforces neither uniqueness nor optionality.
 */
package com.melmerio.busticketsale.bean.req.req4005;

import com.melmerio.busticketsale.bean.Bean;

/**
 * @ClassName Req4005
 * @Description 订票支付
 **/
public class Req4005 extends Bean {
    /*用户ID(选填),查询自己订单时填，空串默认查询所有*/
    private String UserAccount;
    /*优惠券编号*/
    private String CouponId;
    /*请求ID.此ID为同一笔请求必须唯一ID(选填)*/
    private String RequestId;

    public String getUserAccount() {
        return UserAccount;
    }

    public void setUserAccount(String userAccount) {
        UserAccount = userAccount;
    }

    public String getCouponId() {
        return CouponId;
    }

    public void setCouponId(String couponId) {
        CouponId = couponId;
    }

    /**
     * No ID is generated here, so this returns null unless setRequestId was called.
     */
    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String requestId) {
        RequestId = requestId;
    }
}
