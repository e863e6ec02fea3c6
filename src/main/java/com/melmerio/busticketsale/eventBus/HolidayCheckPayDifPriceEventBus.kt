package com.melmerio.busticketsale.eventBus

/**
 * @Package: com.melmerio.busticketsale.eventBus
 * @ClassName: HolidayCheckPayDifPriceEventBus
 */
class HolidayCheckPayDifPriceEventBus {

}
