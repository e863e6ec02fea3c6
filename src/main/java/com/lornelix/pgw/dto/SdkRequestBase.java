/*
 * Plain bean of six String fields and a nested SecurityFactor, each with a getter and setter.
 * Subclasses for single trans codes, such as SdkRequestBase1002 with imei1, add their own fields,
 * which are written into the same JSON object.
 */
package com.lornelix.pgw.dto;

/**
 * Fields every request to the SDK service carries; fastjson serialises them as the JSON body.
 */
public class SdkRequestBase {
    /**
     * Every field starts null; fastjson by default leaves null properties out of the JSON, so an
     * unset field is absent rather than sent empty.
     */
    private String transCode;
    private String version;
    private String reqId;
    private String appId;
    private String bizSequenceId;
    private String bizTime;
    /**
     * Written as a nested JSON object holding encryptFactor and signFactor.
     */
    private SecurityFactor securityFactor;

    public String getTransCode() {
        return transCode;
    }

    public void setTransCode(String transCode) {
        this.transCode = transCode;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getBizSequenceId() {
        return bizSequenceId;
    }

    public void setBizSequenceId(String bizSequenceId) {
        this.bizSequenceId = bizSequenceId;
    }

    public String getBizTime() {
        return bizTime;
    }

    public void setBizTime(String bizTime) {
        this.bizTime = bizTime;
    }

    public SecurityFactor getSecurityFactor() {
        return securityFactor;
    }

    public void setSecurityFactor(SecurityFactor securityFactor) {
        this.securityFactor = securityFactor;
    }
}
