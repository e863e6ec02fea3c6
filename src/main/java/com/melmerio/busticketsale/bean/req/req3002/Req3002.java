/*
 * Holds the login identifier, password and OpenId for the 3002 request, each stored and returned
 * unchanged by its own getter and setter pair.
 */
package com.melmerio.busticketsale.bean.req.req3002;

import com.melmerio.busticketsale.bean.Bean;

/**
 * @ClassName Req3002
 * @Description 登录接口
 **/
public class Req3002 extends Bean {
    /* 手机号码或红包会员编号 */
    private String MobileNo;
    /* 密码 */
    private String Password;
    /**
     * Independent of MobileNo; either field may be null without affecting the other.
     */
    private String OpenId;

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getOpenId() {
        return OpenId;
    }

    public void setOpenId(String openId) {
        OpenId = openId;
    }
}
