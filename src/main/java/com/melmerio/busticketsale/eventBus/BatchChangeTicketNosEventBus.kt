/*
 * Holds one read-only string of ticket numbers, stored exactly as given; nothing here splits or
 * checks it.
 */
package com.melmerio.busticketsale.eventBus

class BatchChangeTicketNosEventBus(val ticketNos: String)
