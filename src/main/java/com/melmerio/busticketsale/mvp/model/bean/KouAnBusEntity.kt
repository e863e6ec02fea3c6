/*
 * Holds one bus run's details as text fields that all start empty. The no-argument constructor
 * keeps them empty, while the other constructor sets all eight, and Serializable lets the object
 * be passed whole.
 */
package com.melmerio.busticketsale.mvp.model.bean

import java.io.Serializable

/**
 * 描述：口岸班次实体类
 */
class KouAnBusEntity : Serializable {
    var busNo = ""
    var startCity = ""
    var endCity = ""
    var onStation = ""
    var offStation = ""
    /**
     * Price and currency are kept as strings, so callers parse them before doing any arithmetic.
     */
    var ticketPrice = ""
    var curency = ""
    var name = ""

    constructor() {}

    constructor(busNo: String, startCity: String, endCity: String, onStation: String, offStation: String, ticketPrice: String, curency: String, name: String) {
        this.busNo = busNo
        this.startCity = startCity
        this.endCity = endCity
        this.onStation = onStation
        this.offStation = offStation
        this.ticketPrice = ticketPrice
        this.curency = curency
        this.name = name
    }
}
