/*
 * Read-only record of two Longs and five Strings; two instances are equal only when every field
 * matches.
 */
package com.melmerio.busticketsale.thirdpay.icbc.transresult

data class BaseResult(
    val result: Long,
    val description: String,
    val transTime: String,
    val custName: String,
    val custNo: String,
    val termNo: String,
    val transSequence: Long
)
