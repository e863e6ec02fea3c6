package com.melmerio.busticketsale.eventBus

/**
 * @Package: com.melmerio.busticketsale.eventBus
 * @ClassName: GAoStartTimeEvent
 */
class GAoStartTimeEvent {

}
