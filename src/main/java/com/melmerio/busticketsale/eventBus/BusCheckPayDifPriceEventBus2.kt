/*
 * Declares no properties, so an instance carries nothing but its type.
 */
package com.melmerio.busticketsale.eventBus

class BusCheckPayDifPriceEventBus2
