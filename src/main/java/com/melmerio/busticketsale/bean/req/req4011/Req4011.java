/*
 * Holds ten member profile strings for the 4011 request, from identifiers and nickname through
 * certificate, contact and address details. Every field has a plain getter and setter that store
 * and return the value unchanged, so nulls, empty strings and any formatting pass through exactly
 * as given, and no field depends on another.
 */
package com.melmerio.busticketsale.bean.req.req4011;

import com.melmerio.busticketsale.bean.Bean;

/**
 * @ClassName Req4011
 * @Description 获取用户信息
 **/
public class Req4011 extends Bean{
    /*会员卡ID*/
    private String MemId;
    /*会员卡号*/
    private String MemNo;
    /*会员昵称*/
    private String NickName;
    /*会员图像*/
    private String PicUrl;
    /*性别*/
    private String Sex;
    /*证件号码*/
    private String CerNo;
    /*证件类型*/
    private String CerType;
    /*电话号码*/
    private String TelephoneNo;
    /*电子邮件*/
    private String Email;
    /*地址*/
    private String Address;

    /**
     * MemId and MemNo have separate accessors; setting one never fills in or checks the other.
     */
    public String getMemId() {
        return MemId;
    }

    public void setMemId(String memId) {
        MemId = memId;
    }

    public String getMemNo() {
        return MemNo;
    }

    public void setMemNo(String memNo) {
        MemNo = memNo;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    /**
     * Sex is a free string; no set of allowed codes is enforced here.
     */
    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getCerNo() {
        return CerNo;
    }

    public void setCerNo(String cerNo) {
        CerNo = cerNo;
    }

    /**
     * CerType is stored independently of CerNo, so a certificate number may be present without its
     * type.
     */
    public String getCerType() {
        return CerType;
    }

    public void setCerType(String cerType) {
        CerType = cerType;
    }

    public String getTelephoneNo() {
        return TelephoneNo;
    }

    public void setTelephoneNo(String telephoneNo) {
        TelephoneNo = telephoneNo;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }
}
