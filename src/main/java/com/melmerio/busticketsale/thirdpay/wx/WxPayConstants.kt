/*
 * Holds the result code that a payment result must equal to count as successful.
 */
package com.melmerio.busticketsale.thirdpay.wx

object WxPayConstants {
    /**支付成功结果码*/
    val SUCCESS_CODE = "000"
}
