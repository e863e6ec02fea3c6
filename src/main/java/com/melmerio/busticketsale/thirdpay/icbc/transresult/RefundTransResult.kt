/*
 * Carries a refund's amounts, fee, print lines and new reference number.
 */
package com.melmerio.busticketsale.thirdpay.icbc.transresult

data class RefundTransResult(
    val amount: Long,
    val retAmt: Long,
    val feeAmt: Long,
    val printData: ArrayList<String>,
    val refNo: String //新的订单号
)
