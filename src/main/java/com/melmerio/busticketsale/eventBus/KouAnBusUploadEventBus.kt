package com.melmerio.busticketsale.eventBus

/**
 * 车上后台同步的总线
 *
 */
class KouAnBusUploadEventBus {

}
