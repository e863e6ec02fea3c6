/*
 * Wraps the single Long inputMode in a data class, so instances compare by that value.
 */
package com.melmerio.busticketsale.thirdpay.icbc.extrainfo

data class QrRefundExtraInfo(
    val inputMode: Long
)
