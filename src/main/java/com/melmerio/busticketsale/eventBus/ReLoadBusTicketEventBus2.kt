package com.melmerio.busticketsale.eventBus

/**
 * Declares an empty class, so an instance carries no data, only its type.
 */
class ReLoadBusTicketEventBus2
