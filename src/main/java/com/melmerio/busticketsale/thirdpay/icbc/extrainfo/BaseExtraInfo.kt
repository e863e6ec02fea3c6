/*
 * Holds seven read-only values, one Long and six Strings; as a data class it gets equals,
 * hashCode, copy and toString over all of them.
 */
package com.melmerio.busticketsale.thirdpay.icbc.extrainfo

data class BaseExtraInfo(
    val inputMode: Long,
    val pan: String,
    val expDate: String,
    val shildedPan: String,
    val cardName:String,
    val cardIssuer: String,
    val cardOrg: String
)
