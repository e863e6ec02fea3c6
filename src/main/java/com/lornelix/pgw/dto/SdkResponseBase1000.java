/*
 * Plain bean filled by fastjson through its setters; a key missing from the reply leaves its field
 * null. Nothing here checks result, so callers test it before using the other fields.
 */
package com.lornelix.pgw.dto;

/**
 * Reply to trans code 1000: the reader's cid, ip and port, its licence and base data. result "00" is success.
 */
public class SdkResponseBase1000 {
    private String result;
    /**
     * Named with an underscore, so its JSON property is result_detail rather than resultDetail.
     */
    private String result_detail;
    private String cid;
    private String ip;
    /**
     * Kept as a String, while BaseApplication stores port as an int, so it has to be parsed before
     * it can go to setPort.
     */
    private String port;
    private String license;
    private String baseDat;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult_detail() {
        return result_detail;
    }

    public void setResult_detail(String result_detail) {
        this.result_detail = result_detail;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getBaseDat() {
        return baseDat;
    }

    public void setBaseDat(String baseDat) {
        this.baseDat = baseDat;
    }
}
