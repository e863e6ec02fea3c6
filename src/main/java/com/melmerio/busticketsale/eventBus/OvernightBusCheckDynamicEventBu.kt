/*
 * Data class holding required ticket, bus and depart-date strings, so instances compare by those
 * three values.
 */
package com.melmerio.busticketsale.eventBus

data class OvernightBusCheckDynamicEventBu(
    val ticketNo: String,
    val busNo: String,//班次编码
    val departDateStr: String,//发车时间
)
