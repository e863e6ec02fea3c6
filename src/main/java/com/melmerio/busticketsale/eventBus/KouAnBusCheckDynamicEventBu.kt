package com.melmerio.busticketsale.eventBus

/**
 * @Package: com.melmerio.busticketsale.eventBus
 * @ClassName: KouAnBusCheckDynamicEventBu
 */
data class KouAnBusCheckDynamicEventBu constructor(
    val ticketNo: String,
    val busNo: String
)
