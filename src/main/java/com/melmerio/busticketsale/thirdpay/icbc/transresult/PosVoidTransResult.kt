/*
 * Same shape as MultiRurchaseTransResult minus recodeOrder; the ArrayList's contents can still
 * change after construction.
 */
package com.melmerio.busticketsale.thirdpay.icbc.transresult

import java.util.ArrayList

data class PosVoidTransResult(
    val payType: String,
    val amout: Long,
    val retAmt: Long,
    val feeAmt: Long,
    val pringData: ArrayList<String>,
    val refNo: String
)
