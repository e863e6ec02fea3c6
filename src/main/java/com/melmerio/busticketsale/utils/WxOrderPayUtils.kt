/*
 * Starts an external app, identified by a fixed package name, for a result through RunThirdAppUtil
 * to run a payment or a refund, from either an Activity or a Fragment. Each method fills a Bundle
 * with the same four keys. The request code is also stored under action_data, so the result can be
 * told apart as payment or refund. Payment calls put null for referNum_data and extra_data.
 */
package com.melmerio.busticketsale.utils

import android.app.Activity
import android.os.Bundle
import android.support.v4.app.Fragment

/**
 * 微信支付
 */
object WxOrderPayUtils {

    //获取支付的请求码
    var ORDER_PAY_REQUEST_CODE = 1000
        /**
         * Readable from outside but assignable only inside this object.
         */
        private set

    //微信退款的请求码
    var REFUND_REQUEST_CODE = 1001
        private set

    /**
     * Package name of the app that RunThirdAppUtil launches for every call.
     */
    private var packageName: String = "com.hft.convergedpay"

    /**
     * 微信支付
     */
    fun wxPay(activity: Activity, amount: String) {
        val params = Bundle()
        params.putInt("action_data", ORDER_PAY_REQUEST_CODE)//传递请求码作为结果码
        params.putString("amount_data", amount)
        // The key is still present in the Bundle, with a null value.
        params.putString("referNum_data", null)
        params.putString("extra_data", null)

        RunThirdAppUtil.runThirdApp(activity, packageName, params, ORDER_PAY_REQUEST_CODE)
    }

    /**
     * 微信退款
     */
    fun wxRefund(activity: Activity, refundAmount: String, referNum: String,
                 extraStr: String) {
        val params = Bundle()
        params.putInt("action_data", REFUND_REQUEST_CODE)//用于标记是微信支付还是退款
        params.putString("amount_data", refundAmount)
        params.putString("referNum_data", referNum)
        params.putString("extra_data", extraStr)

        // REFUND_REQUEST_CODE lets the caller's result handling tell a refund apart from a
        // payment.
        RunThirdAppUtil.runThirdApp(activity, packageName, params, REFUND_REQUEST_CODE)
    }

    /**
     * 支持从Fragment中调用微信支付
     */
    fun wxPayFragment(fragment: Fragment, amount: String) {
        val params = Bundle()
        params.putInt("action_data", ORDER_PAY_REQUEST_CODE)//传递请求码作为结果码
        params.putString("amount_data", amount)
        params.putString("referNum_data", null)
        params.putString("extra_data", null)
        RunThirdAppUtil.fragmentRunThirdApp(fragment, packageName, params, ORDER_PAY_REQUEST_CODE)
    }

    /**
     * 支持从Fragment中调用微信退款
     */
    fun wxRefundFragment(fragment: Fragment, refundAmount: String, referNum: String,
                         extraStr: String) {
        val params = Bundle()
        params.putInt("action_data", REFUND_REQUEST_CODE)//用于标记是微信支付还是退款
        params.putString("amount_data", refundAmount)
        params.putString("referNum_data", referNum)
        params.putString("extra_data", extraStr)
        RunThirdAppUtil.fragmentRunThirdApp(fragment, packageName, params, REFUND_REQUEST_CODE)
    }
}
