package com.melmerio.busticketsale.eventBus

/**
 * @description 打印机初始化完成
 */
class PrintInitEventBus
