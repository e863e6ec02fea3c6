/*
 * Empty class with no properties, so an instance signals only by type.
 */
package com.melmerio.busticketsale.eventBus

class ReLoadGAoTicketEventBus
