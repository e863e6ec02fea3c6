/*
 * Carries a mobile number with an old and a new PIN for the 3004 request; the class never compares
 * OldPin with NewPin, and each setter stores its argument as given.
 */
package com.melmerio.busticketsale.bean.req.req3004;

import com.melmerio.busticketsale.bean.Bean;

public class Req3004 extends Bean {
    /*手机号*/
    private String MobileNo;
    /*原密码*/
    private String OldPin;
    /*新密码*/
    private String NewPin;

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getOldPin() {
        return OldPin;
    }

    public void setOldPin(String oldPin) {
        OldPin = oldPin;
    }

    public String getNewPin() {
        return NewPin;
    }

    public void setNewPin(String newPin) {
        NewPin = newPin;
    }
}
