package com.melmerio.busticketsale.eventBus

/**
 * @Package: com.melmerio.busticketsale.eventBus
 * @ClassName: KouAnBusCheckSpecialEventBus
 */
class KouAnBusCheckSpecialEventBus constructor(
    val ticketNo: String

)
