/*
 * Builds two values used in payment requests: a 32-character transaction ID made from the local
 * time plus random digits, and the payment app ID that matches a QR pay mode.
 */
package com.melmerio.busticketsale.thirdpay.aca.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class Utils {

    /**
     * 生成32位TXNID
     */
    public static String getTxnId() {
        // 本地时间17位yyyyMMddHHmmssSSS
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        // The 17 timestamp digits and the 15 random digits make 32 characters. Two calls in the
        // same millisecond differ only in the random part.
        StringBuffer sbTransId = new StringBuffer();
        sbTransId.append(timestamp);
        java.util.Random r = new java.util.Random();
        // 追加15位随机数字
        for (int i = 0; i < 15; i++) {
            sbTransId.append(r.nextInt(10) + "");
        }
        return sbTransId.toString();
    }

    /**
     * Any of the six listed modes gives "QRC". Every other value, including null or "", stays
     * "CC". The match is exact and case-sensitive, so "vc-qr" gives "CC".
     */
    public static String getPaymentAppId(String qrcPayMode) {
        String payAppId = "CC";
        List<String> qrPayModeList = new ArrayList<String>();
        qrPayModeList.add("VC-QR");
        qrPayModeList.add("MC-QR");
        qrPayModeList.add("JCB-QR");
        qrPayModeList.add("UP-QR");
        qrPayModeList.add("ALP");
        qrPayModeList.add("WCP");
        if (qrPayModeList.contains(qrcPayMode)) {
            payAppId = "QRC";
        }
        return payAppId;
    }
}
