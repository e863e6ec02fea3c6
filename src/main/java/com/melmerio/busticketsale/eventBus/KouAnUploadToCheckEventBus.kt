/*
 * Declares an empty class, so an instance carries no data, only its type.
 */
package com.melmerio.busticketsale.eventBus

class KouAnUploadToCheckEventBus
