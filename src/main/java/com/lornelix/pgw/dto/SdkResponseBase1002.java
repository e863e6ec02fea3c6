/*
 * Plain bean filled by fastjson through its setters; a key absent from the reply leaves its field
 * null, and nothing here checks result, so callers test it first.
 */
package com.lornelix.pgw.dto;

/**
 * Reply to trans code 1002: the card data (ciphertext), its DN code and photo. result "00" is success.
 */
public class SdkResponseBase1002 {
    private String result;
    private String result_detail;
    /**
     * All three payload fields are plain Strings; how the card data and photo are encoded inside
     * them is not handled here.
     */
    private String ciphertext;
    private String dn;
    private String picture;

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

    public String getCiphertext() {
        return ciphertext;
    }

    public void setCiphertext(String ciphertext) {
        this.ciphertext = ciphertext;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
