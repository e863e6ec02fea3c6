package com.melmerio.busticketsale.eventBus

/**
 * Declares an empty class; an instance holds no data, only its type.
 */
class StartTimeEvent
