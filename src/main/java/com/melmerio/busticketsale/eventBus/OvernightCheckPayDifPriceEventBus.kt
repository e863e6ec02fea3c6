package com.melmerio.busticketsale.eventBus

/**
 * Empty class with no properties; an instance signals only by its type.
 */
class OvernightCheckPayDifPriceEventBus
