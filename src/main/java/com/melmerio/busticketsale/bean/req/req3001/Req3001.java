/*
 * Carries a mobile number, password, verification code and OpenId as plain strings for the 3001
 * request; each setter stores its argument unchanged, with no validation, trimming or cross-field
 * checks.
 */
package com.melmerio.busticketsale.bean.req.req3001;

import com.melmerio.busticketsale.bean.Bean;

/**
 * @ClassName Req3001
 * @Description 注册接口
 **/
public class Req3001 extends Bean {
    /* 手机号码 */
    private String MobileNo;
    /* 密码 */
    private String Password;
    /* 验证码 */
    private String VeriCode;

    /**
     * OpenId has no description here; like the other fields it stays null until its setter is
     * called.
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

    public String getVeriCode() {
        return VeriCode;
    }

    public void setVeriCode(String veriCode) {
        VeriCode = veriCode;
    }

    public String getOpenId() {
        return OpenId;
    }

    public void setOpenId(String openId) {
        OpenId = openId;
    }
}
