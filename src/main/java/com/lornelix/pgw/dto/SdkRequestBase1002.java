package com.lornelix.pgw.dto;

/**
 * Request sent with trans code 1002 (card data by reqId). It adds only imei1 to the base.
 */
public class SdkRequestBase1002 extends SdkRequestBase {
    private String imei1;

    public String getImei1() {
        return imei1;
    }

    public void setImei1(String imei1) {
        this.imei1 = imei1;
    }
}
