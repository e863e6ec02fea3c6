package com.melmerio.busticketsale.eventBus

/**
 * @description 重新加载节假日班次数据
 */
class ReLoadHolidayBusTicketEventBus
