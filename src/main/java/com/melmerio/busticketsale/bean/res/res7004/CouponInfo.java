/*
 * Holds a coupon number, a count and a remark as strings.
 */
package com.melmerio.busticketsale.bean.res.res7004;

import com.melmerio.busticketsale.bean.Bean;

/**
 * CouponInfo JSON of 7004/7007: {couponNo, num, remark}.
 */
public class CouponInfo extends Bean {

    private String couponNo;
    /**
     * The count is text, so it must be parsed before comparing or adding; as strings, "10" sorts
     * before "9".
     */
    private String num;
    private String remark;

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
