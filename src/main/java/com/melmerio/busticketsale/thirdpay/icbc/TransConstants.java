/*
 * Constant strings and values for the bank payment integration: pay-type names, the target package
 * and service action, version values and the app name. Of these, getOrderOrRefNo compares a
 * result's pay type against PURCHASE and QRPURCHASE. connectTranService puts BANKPAY_PACKAGE and
 * TRANS_SERVICE on the Intent it binds with.
 */
package com.melmerio.busticketsale.thirdpay.icbc;

public class TransConstants {

    public static final String AIDL_VER = "V0.0.11";

    /**
     * 收银应用版本号
     */
    public static final Long BANKPAY_VER = 1011000L;

    /**
     * 是否是北商老版本，不支持AIDL的版本
     */
    public static final boolean isOldVersion = true;

    /**
     * 刷卡消费
     */
    public static final String PURCHASE = "PURCHASE";

    /**
     * 扫码消费
     */
    public static final String QRPURCHASE = "QRPURCHASE";

    /**
     * 切换银联交易
     */
    public static final String MULTI_PURCHASE = "MULTI_PURCHASE";

    /**
     * 金额撤销
     */
    public static final String POS_VOID = "POS_VOID";

    /**
     * 刷卡退货
     */
    public static final String REFUND = "REFUND";

    /**
     * 扫码退货
     */
    public static final String QRREFUND = "QRREFUND";

    /**
     * 重打印
     */
    public static final String REPRINT = "REPRINT";

    /**
     * 查询
     */
    public static final String INQUERY = "INQUERY";

    /**
     * 终端信息
     */
    public static final String TERMINAL_INFO = "TERMINAL_INFO";

    /**
     * 查询交易流水
     */
    public static final String QUERY_TRANS_REC = "QUERY_TRANS_REC";

    /**
     * 应用码
     */
    public static final String APP_NAME = "示例客运";

    /**
     * 包名
     */
    public static final String BANKPAY_PACKAGE = "com.icbc.smartpos.bankpay";

    /**
     * TransService
     */
    public static final String TRANS_SERVICE = "com.icbc.smartpos.transservice.TransService";
}
