/*
 * Builds the Bundles that ICBCTransAction passes to the payment service's startTrans: one control
 * bundle with the app name and a version marker, and one request bundle per trade type. Each
 * request builder always writes its fixed keys, such as AMOUNT, PRINT_IN_BANKPAY or
 * OLD_TRANS_SEQUENCE. Optional keys are written only when the argument is non-empty, so the
 * service sees a missing key rather than an empty string, list or bundle. TextUtils.isEmpty treats
 * only null and "" as empty, so a string of spaces is still sent.
 */
package com.melmerio.busticketsale.thirdpay.icbc

import android.os.Bundle
import android.text.TextUtils

import com.melmerio.busticketsale.R
import com.melmerio.busticketsale.base.BaseApplication

import java.util.ArrayList

object TradeBundleUtils {


    /**
     * isOldVersion picks the version marker: true sends the fixed string AIDL_VER and false sends
     * the numeric BANKPAY_VER from TransConstants. Every call in ICBCTransAction passes true.
     */
    fun ctrlData(isOldVersion: Boolean): Bundle {
        val ctrlData = Bundle()
        // APP_NAME is the app's own label resource, read through BaseApplication.context.
        ctrlData.putString("APP_NAME", BaseApplication.context.getString(R.string.app_name))
        if (isOldVersion) {
            ctrlData.putString("AIDL_VER", "V0.0.11")
        } else {
            ctrlData.putLong("BANKPAY_VER", TransConstants.BANKPAY_VER)
        }
        return ctrlData
    }

    fun multiPurchaseTransData(
        amount: Long,
        transList: ArrayList<String>,
        printInBankpay: Boolean,
        addItionalPrint: ArrayList<String>,
        addItionalInfo: Bundle
    ): Bundle {
        val transData = Bundle()
        transData.putLong("AMOUNT", amount)
        // An empty transList leaves TRANS_LIST out; multiPurchase always passes two entries, so it
        // is sent there.
        if (!transList.isEmpty()) {
            transData.putStringArrayList("TRANS_LIST", transList)
        }
        transData.putBoolean("PRINT_IN_BANKPAY", printInBankpay)
        if (!addItionalPrint.isEmpty()) {
            transData.putStringArrayList("ADDITIONAL_PRINT", addItionalPrint)
        }
        // The same rule covers the extra print lines and info bundle; every caller in
        // ICBCTransAction passes empty ones, so neither key is sent from there.
        if (!addItionalInfo.isEmpty()) {
            transData.putBundle("ADDITIONAL_INFO", addItionalInfo)
        }
        return transData
    }
    fun posVoidTransData(
        oldRefNo: String,
        printInBankpay: Boolean,
        addItionalPrint: ArrayList<String>,
        addItionalInfo: Bundle
    ): Bundle {
        val transData = Bundle()
        // Without OLD_REF_NO the request is still built, with only PRINT_IN_BANKPAY set.
        if (!TextUtils.isEmpty(oldRefNo)) {
            transData.putString("OLD_REF_NO", oldRefNo)
        }
        transData.putBoolean("PRINT_IN_BANKPAY", printInBankpay)
        if (!addItionalPrint.isEmpty()) {
            transData.putStringArrayList("ADDITIONAL_PRINT", addItionalPrint)
        }
        if (!addItionalInfo.isEmpty()) {
            transData.putBundle("ADDITIONAL_INFO", addItionalInfo)
        }
        return transData
    }
    fun refundTransData(
        amount: Long,
        oldRefNo: String,
        oldTermNo: String,
        oldTransDate: String,
        printInBankpay: Boolean,
        addItionalPrint: ArrayList<String>,
        addItionalInfo: Bundle
    ): Bundle {
        val transData = Bundle()
        transData.putLong("AMOUNT", amount)
        // Each of the three identifiers is checked on its own, so a refund is still built when
        // only some of them are given.
        if (!TextUtils.isEmpty(oldRefNo)) {
            transData.putString("OLD_REF_NO", oldRefNo)
        }
        if (!TextUtils.isEmpty(oldTermNo)) {
            transData.putString("OLD_TERM_NO", oldTermNo)
        }
        if (!TextUtils.isEmpty(oldTransDate)) {
            transData.putString("OLD_TRANS_DATE", oldTransDate)
        }
        transData.putBoolean("PRINT_IN_BANKPAY", printInBankpay)
        if (!addItionalPrint.isEmpty()) {
            transData.putStringArrayList("ADDITIONAL_PRINT", addItionalPrint)
        }
        if (!addItionalInfo.isEmpty()) {
            transData.putBundle("ADDITIONAL_INFO", addItionalInfo)
        }
        return transData
    }
    fun qrRefundTransData(
        amount: Long,
        oldQrcodeOrder: String,
        printInBankpay: Boolean,
        addItionalPrint: ArrayList<String>,
        addItionalInfo: Bundle
    ): Bundle {
        val transData = Bundle()
        transData.putLong("AMOUNT", amount)
        // An empty order number leaves the QR refund with only AMOUNT and PRINT_IN_BANKPAY.
        if (!TextUtils.isEmpty(oldQrcodeOrder)) {
            transData.putString("OLD_QRCODE_ORDER", oldQrcodeOrder)
        }
        transData.putBoolean("PRINT_IN_BANKPAY", printInBankpay)
        if (!addItionalPrint.isEmpty()) {
            transData.putStringArrayList("ADDITIONAL_PRINT", addItionalPrint)
        }
        if (!addItionalInfo.isEmpty()) {
            transData.putBundle("ADDITIONAL_INFO", addItionalInfo)
        }
        return transData
    }
    /**
     * Unlike the other builders, this adds no print flag or extras; OLD_TRANS_SEQUENCE is always
     * written, so a caller passing 0 still sends 0.
     */
    fun queryTransRecTransData(oldExtOrderNo: String, oldTransSequence: Long, refNo: String): Bundle {
        val transData = Bundle()
        if (!TextUtils.isEmpty(oldExtOrderNo)) {
            transData.putString("OLD_EXT_ORDER_NO", oldExtOrderNo)
        }
        transData.putLong("OLD_TRANS_SEQUENCE", oldTransSequence)
        if (!TextUtils.isEmpty(refNo)) {
            transData.putString("OLD_REF_NO", refNo)
        }
        return transData
    }
}
