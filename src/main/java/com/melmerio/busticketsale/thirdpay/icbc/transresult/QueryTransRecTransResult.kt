/*
 * Pairs a queried record's transaction type with four Bundles of its data and results.
 */
package com.melmerio.busticketsale.thirdpay.icbc.transresult

import android.os.Bundle

data class QueryTransRecTransResult(
    val oldTransType: String,
    val oldTransData: Bundle,
    val oldBaseResult: Bundle,
    val oldTransResult: Bundle,
    val oldExtraInfo: Bundle
)
