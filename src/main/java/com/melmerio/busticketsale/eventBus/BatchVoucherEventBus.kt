/*
 * Holds one read-only voucher number string that is fixed at construction.
 */
package com.melmerio.busticketsale.eventBus

class BatchVoucherEventBus(val voucherNo: String)
