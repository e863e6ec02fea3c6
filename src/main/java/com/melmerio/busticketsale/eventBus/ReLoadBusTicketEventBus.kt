package com.melmerio.busticketsale.eventBus

//重新加载班次数据
class ReLoadBusTicketEventBus
