/*
 * Has no properties, so only its type tells its instances apart from other classes.
 */
package com.melmerio.busticketsale.eventBus

class BridgeCheckPayDifPriceEventBus
