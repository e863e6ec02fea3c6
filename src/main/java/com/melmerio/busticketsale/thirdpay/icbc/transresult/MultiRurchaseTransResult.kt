/*
 * Groups three Long amounts, four Strings and a string list; equality compares the list by
 * contents, and its items stay mutable through the val reference.
 */
package com.melmerio.busticketsale.thirdpay.icbc.transresult

import java.util.ArrayList

data class MultiRurchaseTransResult(
    val payType: String,
    val amount: Long,
    val retAmt: Long,
    val feeAmt: Long,
    val printData: ArrayList<String>,
    val refNo: String,
    val recodeOrder: String
)
