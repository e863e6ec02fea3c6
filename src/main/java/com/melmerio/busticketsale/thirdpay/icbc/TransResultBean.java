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

    public String getDescription() {
        return description;
    }

    public String getTransTime() {
        return transTime;
    }

    public String getCustName() {
        return custName;
    }

    public String getCustNo() {
        return custNo;
    }

    public String getTermNo() {
        return termNo;
    }

    public long getTransSequence() {
        return transSequence;
    }

    public long getAmount() {
        return amount;
    }

    public long getRetAmount() {
        return retAmount;
    }

    public String getPayType() {
        return payType;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public String getRefNo() {
        return refNo;
    }

    public String getQrType() {
        return qrType;
    }

    public String getQrCodeOrder() {
        return qrCodeOrder;
    }
}
