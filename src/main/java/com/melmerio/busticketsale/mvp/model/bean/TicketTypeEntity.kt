package com.melmerio.busticketsale.mvp.model.bean

import java.io.Serializable

/**
 * Holds a count of tickets for one type; a new instance has zero tickets and type code "4" unless
 * the full constructor sets them.
 */
class TicketTypeEntity : Serializable {
    var typeName = ""
    var num: Int = 0
    var typeCode = "4"

    constructor() {}

    constructor(typeName: String, num: Int, typeCode: String) {
        this.typeName = typeName
        this.num = num
        this.typeCode = typeCode
    }
}
