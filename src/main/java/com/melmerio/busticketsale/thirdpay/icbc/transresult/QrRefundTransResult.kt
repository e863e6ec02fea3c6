/*
 * Carries a QR refund's amounts, print lines and new order number.
 */
package com.melmerio.busticketsale.thirdpay.icbc.transresult

data class QrRefundTransResult(
    val amount: Long,
    val retAmt: Long,
    val printData: ArrayList<String>,
    val qrcodeOrder:String //新的订单号
)
