package com.melmerio.busticketsale.thirdpay.icbc;

import android.os.Bundle;

/**
 * The result of a bank-pay transaction as the TransHandler receives it. RESULT 0 is success, and DESCRIPTION says
 * why not. The trade fields are read from the base result and, when there is one, from the transaction result
 * (a failed call hands no transaction result). A missing key reads as null, or 0 for the numbers.
 */
public class TransResultBean {
    private long result;
    private String description;
    private String transTime;
    private String custName;
    private String custNo;
    private String termNo;
    private long transSequence;
    private long amount;
    private long retAmount;
    private String payType;
    private String traceNo;
    private String refNo;
    private String qrType;
    private String qrCodeOrder;

    public void analysisResult(Bundle baseResult, Bundle transResult, Bundle extraInfo) {
        result = baseResult.getLong("RESULT");
        description = baseResult.getString("DESCRIPTION");
        transTime = baseResult.getString("TRANS_TIME");
        custName = baseResult.getString("CUST_NAME");
        custNo = baseResult.getString("CUST_NO");
        termNo = baseResult.getString("TERM_NO");
        transSequence = baseResult.getLong("TRANS_SEQUENCE");
        if (transResult != null) {
            amount = transResult.getLong("AMOUNT");
            retAmount = transResult.getLong("RET_AMT");
            payType = transResult.getString("PAY_TYPE");
            traceNo = transResult.getString("TRACE_NO");
            refNo = transResult.getString("REF_NO");
            qrType = transResult.getString("QR_TYPE");
            qrCodeOrder = transResult.getString("QRCODE_ORDER");
        }
    }

    public long getResult() {
        return result;
    }

    public void setResult(long result) {
        this.result = result;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTransTime() {
        return transTime;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCustNo() {
        return custNo;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public String getTermNo() {
        return termNo;
    }

    public void setTermNo(String termNo) {
        this.termNo = termNo;
    }

    public long getTransSequence() {
        return transSequence;
    }

    public void setTransSequence(long transSequence) {
        this.transSequence = transSequence;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getRetAmount() {
        return retAmount;
    }

    public void setRetAmount(long retAmount) {
        this.retAmount = retAmount;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public String getQrType() {
        return qrType;
    }

    public void setQrType(String qrType) {
        this.qrType = qrType;
    }

    public String getQrCodeOrder() {
        return qrCodeOrder;
    }

    public void setQrCodeOrder(String qrCodeOrder) {
        this.qrCodeOrder = qrCodeOrder;
    }
}
