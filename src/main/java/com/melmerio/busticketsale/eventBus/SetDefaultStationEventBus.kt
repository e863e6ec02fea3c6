/*
 * Empty class with no properties; an instance carries only its type.
 */
package com.melmerio.busticketsale.eventBus

class SetDefaultStationEventBus
