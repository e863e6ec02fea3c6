/*
 * Payload of request 0102 holding a telephone number, an SMS verification code and a MsgRef
 * string, all stored without checks.
 */
package com.melmerio.busticketsale.bean.req.req0102;

import com.melmerio.busticketsale.bean.Bean;

public class Req0102 extends Bean {
    public String getTelNo() {
        return TelNo;
    }

    public void setTelNo(String telNo) {
        TelNo = telNo;
    }

    public String getSmsVeriCode() {
        return SmsVeriCode;
    }

    public void setSmsVeriCode(String smsVeriCode) {
        SmsVeriCode = smsVeriCode;
    }

    public String getMsgRef() {
        return MsgRef;
    }

    public void setMsgRef(String msgRef) {
        MsgRef = msgRef;
    }

    private String TelNo;
    private String SmsVeriCode;
    /**
     * This MsgRef is a body field distinct from ReqHead's own MsgRef, and setting one does not
     * change the other.
     */
    private String MsgRef;
}
