package com.melmerio.busticketsale.eventBus

/**
 * Declares an empty class, so any instance is identified only by type.
 */
class ReloadBridgeTicketEventBus
