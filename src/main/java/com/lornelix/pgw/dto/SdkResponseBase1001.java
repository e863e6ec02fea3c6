package com.lornelix.pgw.dto;

/**
 * Reply to trans code 1001 (transaction result by reqId). result "00" is success.
 */
public class SdkResponseBase1001 {
    private String result;
    private String result_detail;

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
}
