/*
 * Plain bean with two String properties and no defaults; SdkRequestBase carries it as
 * securityFactor, so it is written as a nested object in the request JSON.
 */
package com.lornelix.pgw.dto;

/**
 * The encryption and signing factors sent with a request.
 */
public class SecurityFactor {
    private String encryptFactor;
    private String signFactor;

    public String getEncryptFactor() {
        return encryptFactor;
    }

    public void setEncryptFactor(String encryptFactor) {
        this.encryptFactor = encryptFactor;
    }

    public String getSignFactor() {
        return signFactor;
    }

    public void setSignFactor(String signFactor) {
        this.signFactor = signFactor;
    }
}
