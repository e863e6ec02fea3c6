/*
 * Carries the order number, user nickname and user phone number as plain strings, set and read
 * through accessors.
 */
package com.melmerio.busticketsale.bean.req.req2034;

import com.melmerio.busticketsale.bean.Bean;

public class Req2034 extends Bean {

    /**
     * None of the setters check format or null, so any value, including null, is kept as given.
     */
    private String OrderNo;//订单号
    private String UserNickName;//用户昵称
    private String UserTelNo;//用户手机号

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getUserNickName() {
        return UserNickName;
    }

    public void setUserNickName(String userNickName) {
        UserNickName = userNickName;
    }

    public String getUserTelNo() {
        return UserTelNo;
    }

    public void setUserTelNo(String userTelNo) {
        UserTelNo = userTelNo;
    }
}
