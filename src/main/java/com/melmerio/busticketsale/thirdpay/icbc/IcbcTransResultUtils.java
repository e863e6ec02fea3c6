package com.melmerio.busticketsale.thirdpay.icbc;

import android.text.TextUtils;

/**
 * @desc 处理交易结果
 */
public class IcbcTransResultUtils {

    /**
     * 取得订单号或参考号
     */
    public static String getOrderOrRefNo(IcbcTransResult transResult) {
        // Card purchases use the reference number and QR purchases the QR order number. Any other
        // pay type uses the reference number, or the trace number when that is empty.
        String orderOrRefNo = "";
        if (TextUtils.equals(TransConstants.PURCHASE, transResult.getPayType())) {
            orderOrRefNo = transResult.getRefNo();
        }else if (TextUtils.equals(TransConstants.QRPURCHASE, transResult.getPayType())) {
            orderOrRefNo = transResult.getQrcodeOrder();
        } else {
            if (TextUtils.isEmpty(transResult.getRefNo())) {
                orderOrRefNo = transResult.getTraceNO();
            } else {
                orderOrRefNo = transResult.getRefNo();
            }
        }

        return orderOrRefNo;
    }

    /**
     * 从telCode中取得扩展交易描述
     */
    public static String getExtTranDesc(String telCode) {
        // Returns telCode from its first '{' onward, e.g. "00{...}" gives "{...}". Text without
        // '{' comes back unchanged. telCode must not be null.
        String extTranDesc = telCode;
        // 以{开头时原样返回
        if (telCode.contains("{") && telCode.startsWith("{")) {
            extTranDesc = telCode;
        } else {
            if (telCode.contains("{")) {// 截取第一个{开始的部分
                extTranDesc = telCode.substring(telCode.indexOf("{"));
            } else {
                extTranDesc = telCode;
            }
        }

        return extTranDesc;
    }

    /**
     * What the caller does next with a pay or query result. checkIcbcResultTmp gives pay_success, need_query or
     * query_failed; the service's results carry nothing that would call for the other values.
     */
    public enum ICBCResultTmpAction {
        pay_success, need_query, query_success, query_failed, query_loop, query_finish, need_cancel
    }

    /**
     * state "0" is a finished trade. A failed result that still carries a reference number and a bank
     * sequence reached the bank, so its outcome is queried; any other result failed.
     */
    public static ICBCResultTmpAction checkIcbcResultTmp(IcbcTransResult transResult) {
        if (TextUtils.equals("0", transResult.getState())) {
            return ICBCResultTmpAction.pay_success;
        }
        if (!TextUtils.isEmpty(transResult.getRefNo()) && !TextUtils.isEmpty(transResult.getTransSequence())
                && !TextUtils.equals("0", transResult.getTransSequence())) {
            return ICBCResultTmpAction.need_query;
        }
        return ICBCResultTmpAction.query_failed;
    }

    /**
     * The message shown for a failed result: its description, or "交易失败" when there is none.
     */
    public static String getErrorMsg(IcbcTransResult transResult) {
        return TextUtils.isEmpty(transResult.getErrOrMsg()) ? "交易失败" : transResult.getErrOrMsg();
    }
}
