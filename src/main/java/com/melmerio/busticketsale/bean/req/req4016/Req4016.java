/*
 * Holds a member number, telephone, WeChat ID, certificate number and an operation type for the
 * 4016 request. The class only stores these strings; which fields matter for a given OperationType
 * is not decided anywhere in it.
 */
package com.melmerio.busticketsale.bean.req.req4016;

import com.melmerio.busticketsale.bean.Bean;

/**
 * @ClassName Req4016
 * @Description 会员账号变更信息
 **/
public class Req4016 extends Bean {
    /*会员编号*/
    private String MemNo;
    /*手机号码*/
    private String TelephoneNo;
    /*微信号码*/
    private String WechatNo;
    /*证件号码*/
    private String CerNo;
    /*操作方式*/
    private String OperationType;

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

    public String getWechatNo() {
        return WechatNo;
    }

    public void setWechatNo(String wechatNo) {
        WechatNo = wechatNo;
    }

    public String getCerNo() {
        return CerNo;
    }

    public void setCerNo(String cerNo) {
        CerNo = cerNo;
    }

    /**
     * Returned exactly as stored; no fixed set of operation codes is checked in this class.
     */
    public String getOperationType() {
        return OperationType;
    }

    public void setOperationType(String operationType) {
        OperationType = operationType;
    }
}
