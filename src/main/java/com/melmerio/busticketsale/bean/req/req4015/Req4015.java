/*
 * Carries member identifiers, an OpenId and a telephone number for the 4015 request, each kept as
 * a plain string with matching getter and setter.
 */
package com.melmerio.busticketsale.bean.req.req4015;

import com.melmerio.busticketsale.bean.Bean;

/**
 * @ClassName Req4015
 * @Description 密码找回重置
 **/
public class Req4015 extends Bean {
    /*会员ID*/
    private String MemId;

    /**
     * OpenId, MemNo and TelephoneNo have no descriptions; the class requires none of them, so any
     * may stay null.
     */
    private String OpenId;

    private String MemNo;

    private String TelephoneNo;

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

    public String getTelephoneNo() {
        return TelephoneNo;
    }

    public void setTelephoneNo(String telephoneNo) {
        TelephoneNo = telephoneNo;
    }

    public String getOpenId() {
        return OpenId;
    }

    public void setOpenId(String openId) {
        OpenId = openId;
    }
}
