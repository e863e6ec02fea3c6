/*
 * Declares an empty class; an instance holds no values, only its type.
 */
package com.melmerio.busticketsale.eventBus

class ReLoadKouAnBusTicketEventBus
