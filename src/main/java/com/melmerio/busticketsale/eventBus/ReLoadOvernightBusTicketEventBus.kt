/*
 * Empty class with no properties; an instance carries nothing but its type.
 */
package com.melmerio.busticketsale.eventBus

class ReLoadOvernightBusTicketEventBus
