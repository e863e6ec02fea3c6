package com.melmerio.busticketsale.eventBus

/**
 * @Package: com.melmerio.busticketsale.eventBus
 * @ClassName: KouAnCheckPayDifPriceEventBus
 */
class KouAnCheckPayDifPriceEventBus {

}
