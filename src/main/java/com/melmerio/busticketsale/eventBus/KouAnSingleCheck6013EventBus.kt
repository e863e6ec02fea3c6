/*
 * Holds six read-only strings, from bus and ticket to ticket type code, all required at
 * construction with no defaults.
 */
package com.melmerio.busticketsale.eventBus

class KouAnSingleCheck6013EventBus(
    val busNo: String,
    val ticketNo: String,
    val seatNo: String,
    val verifyType: String,
    val offStationName: String,
    val ticketTypeCode: String,
)
